/*
 * Reply shape for oil goods for sale, read from the key list rather than dataList.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.ArrayList;

public class OilSellBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        /**
         * Declared as ArrayList rather than List, so Gson fills it with that concrete type.
         */
        public ArrayList<OilSellInfo> list;

        public static class OilSellInfo {
            public String id;
            public String title;
            public String goodsImgUrl;
        }
    }
}
