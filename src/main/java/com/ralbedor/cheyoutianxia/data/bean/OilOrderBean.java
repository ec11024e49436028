/*
 * Reply shape for a new oil order; the snake_case fields match the reply's keys, because Gson maps
 * names exactly.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class OilOrderBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String serial_num;
        public String time;
        public String pay_url;
    }
}
