/*
 * Reply shape for city picking: detail.currentCity1 is a single CityInfo, and detail.dataList
 * groups CityInfo entries under a letter in ProvinceInfo.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class CityTreeByCurrentCityBean extends BaseBean {
    public Detail detail;

    public static class Detail {
        public CityInfo currentCity1;
        public List<ProvinceInfo> dataList;
    }

    public static class ProvinceInfo {
        public String letter;
        public List<CityInfo> cityList;
    }

    /**
     * Each city carries both a cityId and a cityCode, and provinceId ties it to its province.
     */
    public static class CityInfo {
        public String cityId;
        public String cityCode;
        public String cityName;
        public String provinceId;
    }
}
