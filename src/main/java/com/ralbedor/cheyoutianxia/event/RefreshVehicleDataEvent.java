/*
 * Event carrying whether a vehicle is bound, fixed at construction and read through isBind.
 */
package com.ralbedor.cheyoutianxia.event;

/**
 * desc   : 刷新车辆数据事件
 */

public class RefreshVehicleDataEvent {

    private boolean isBind = false;

    public RefreshVehicleDataEvent(boolean isBind) {
        this.isBind = isBind;
    }

    public boolean isBind() {
        return isBind;
    }
}
