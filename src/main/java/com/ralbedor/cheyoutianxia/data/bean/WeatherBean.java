/*
 * Carries a weather report in detail: weather, temperature, wind, wind direction and a travel
 * guide text, all as strings.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class WeatherBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String temperature;
        public String windDirection;
        public String travelGuide;
        public String weather;
        public String wind;
    }
}
