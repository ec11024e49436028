/*
 * Carries an authentication check result in detail as a status string and a describe text.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class UserAuthCheckBean extends BaseBean {
    public DetailBean detail;
    public static class DetailBean {
        public String describe;
        public String status;
    }
}
