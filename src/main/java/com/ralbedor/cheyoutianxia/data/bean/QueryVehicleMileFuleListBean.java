/*
 * Carries per-date mileage and fuel entries: each DataListEntity in detail.dataList holds date,
 * mile, fule and averageFuel as strings.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class QueryVehicleMileFuleListBean extends BaseBean {
    public DetailEntity detail;

    public static class DetailEntity {
        public List<DataListEntity> dataList;

        public static class DataListEntity {
            public String mile;
            public String averageFuel;
            public String fule;
            public String date;
        }
    }
}
