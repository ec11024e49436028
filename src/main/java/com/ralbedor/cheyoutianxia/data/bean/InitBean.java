/*
 * Reply shape for start-up data: detail holds a customer phone number and the URLs of several web
 * pages.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class InitBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String platformCustomerPhone;
        public String mallUrl;
        /**
         * Gson matches JSON keys to field names exactly, so the reply must use HBUrl with this
         * capitalization.
         */
        public String HBUrl;
        public String memberConpouUrl;
        public String memberMallUrl;
        public String memberInviteUrl;
        public String memberCenterUrl;
        public String joinOperatorsUrl;
    }
}
