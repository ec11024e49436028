/*
 * Outer holder for CityDetail, the city record with a name, a code and coordinates.
 */
package com.ralbedor.cheyoutianxia.data.bean;

public class CityBean {

    /**
     * City chosen or located by the user, kept by LocationHelper in the preferences.
     */
    public static class CityDetail {
        private String cityName;
        private String cityCode;
        private double lng;
        private double lat;

        public CityDetail() {
        }

        /**
         * Note the argument order: longitude comes before latitude, the reverse of the usual
         * lat/lng pairing.
         */
        public CityDetail(String cityName, String cityCode, double lng, double lat) {
            this.cityName = cityName;
            this.cityCode = cityCode;
            this.lng = lng;
            this.lat = lat;
        }

        /**
         * Only the name and code have getters; lng and lat can be set here but not read back
         * through this class.
         */
        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
