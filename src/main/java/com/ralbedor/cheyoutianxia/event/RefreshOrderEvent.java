package com.ralbedor.cheyoutianxia.event;

/**
 * desc   : 刷新订单事件
 */

public class RefreshOrderEvent {}
