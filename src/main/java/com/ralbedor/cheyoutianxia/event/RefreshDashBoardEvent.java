package com.ralbedor.cheyoutianxia.event;

/**
 * desc   : 刷新DashBoard事件
 */

public class RefreshDashBoardEvent {}
