/*
 * Reply shape carrying one description text in detail.desc.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class DescBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String desc;
    }
}
