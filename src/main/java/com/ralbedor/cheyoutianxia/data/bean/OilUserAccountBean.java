/*
 * Reply shape whose detail carries balance and storage, both as text.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class OilUserAccountBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String balance;
        public String storage;
    }
}
