/*
 * Carries a single vehicle snapshot in detail: a position, identifiers for the vehicle, device,
 * SIM and driver, and many engine, fuel, voltage, temperature and status readings.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class QueryVehiclePositionBean extends BaseBean {
    public DetailBean detail;

    /**
     * latitude and longitude are the only numeric fields. Every other reading, including speeds,
     * voltages, temperatures, mileage and times, is a String, so arithmetic or ordering on them
     * needs a parse first.
     */
    public static class DetailBean {
        public String restFuels;
        public String driverName;
        public String acceleratorValue;
        public String averageFuel;
        public String vehicleId;
        /**
         * As a double this defaults to 0.0 when unset, as longitude does, so an unset coordinate
         * cannot be told apart from a real zero.
         */
        public double latitude;
        public String currentAlarmType;
        public String oil;
        public String fuelPressure;
        public String airFlow;
        public String ignitionAdvance;
        public String batteryVoltage;
        public String inVoltage;
        public String imei;
        public double longitude;
        public String mileage;
        public String throttleValue;
        public String sim;
        public String lpno;
        public String driverMobile;
        public String posMethod;
        public String deviceId;
        public String offOil;
        public String sumFuels;
        public String sumWorktime;
        public String vehicleEnvironmentTemperature;
        public String posForward;
        public String sampleTime;
        public String gpsTime;
        public String fuelCorrectedValue;
        public String travelStatus;
        public String accStatus;
        public String posSpeed;
        public String engineSpeed;
        public String vehicleStatus;
        public String coolantTemperature;
        public String engineTroubleNum;
        public String openDoor;
        public String raw;
        public String engineLoad;
        public String outVoltage;
        public String airManifoldPressure;
        public String airIntakeTemperature;
    }
}
