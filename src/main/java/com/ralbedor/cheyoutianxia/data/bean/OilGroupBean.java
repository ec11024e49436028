/*
 * Reply shape whose detail.general key holds a list of entries, each with a uuid, title and
 * summary.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class OilGroupBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<OilGroupInfo> general;

        public static class OilGroupInfo {
            public String uuid;
            public String title;
            public String summary;
        }
    }
}
