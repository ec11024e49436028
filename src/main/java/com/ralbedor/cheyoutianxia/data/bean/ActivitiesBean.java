/*
 * Reply shape for activity lists: detail carries two lists, dataList and homeList, of the same
 * DataBean entry type.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class ActivitiesBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<DataBean> dataList;
        public List<DataBean> homeList;

        /**
         * Every field is a String as sent, so numbers such as distance or costPerOne must be
         * parsed before any arithmetic.
         */
        public static class DataBean {
            public String activityId;
            public String imageUrl;
            public String title;
            public String address;
            public String distance;
            public String costPerOne;
            public String attention;
            public String activityTime;
        }
    }
}
