/*
 * Carries payment request parameters in detail: appid, partnerid, prepayid, packages, noncestr,
 * timestamp and sign, all held as strings, with the timestamp included.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class WeixinpayBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packages;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
