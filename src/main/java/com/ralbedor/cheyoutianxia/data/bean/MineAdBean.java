/*
 * Reply shape for a list of ads: detail.dataList holds entries that each carry an image url and a
 * content url.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class MineAdBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<MineADInfo> dataList;

        public static class MineADInfo {
            public String imageUrl;
            public String contentUrl;
        }
    }
}
