package com.ralbedor.cheyoutianxia.event;

/**
 * desc   : 推送ID事件
 */

public class PushIdEvent {}
