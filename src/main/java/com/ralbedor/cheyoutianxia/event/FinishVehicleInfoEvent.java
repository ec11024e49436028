package com.ralbedor.cheyoutianxia.event;

/**
 * desc   : 完善车辆资料事件
 */

public class FinishVehicleInfoEvent {}
