package com.ralbedor.cheyoutianxia.event;

/**
 * desc   : 指派事件
 */

public class AssignmentEvent {}
