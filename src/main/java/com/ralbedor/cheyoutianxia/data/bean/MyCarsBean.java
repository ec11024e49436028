/*
 * Reply shape listing cars: each entry holds lpno, a device id and a vehicle id, all as strings.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class MyCarsBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<DataList> dataList;

        public static class DataList {
            public String lpno;
            public String deviceId;
            public String vehicleId;
        }
    }
}
