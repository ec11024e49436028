/*
 * Reply shape for an ad list: detail.dataList holds entries that each carry an image url and a
 * content url.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class ADBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<ADInfo> dataList;

        public static class ADInfo {
            public String imageUrl;
            public String contentUrl;
        }
    }
}
