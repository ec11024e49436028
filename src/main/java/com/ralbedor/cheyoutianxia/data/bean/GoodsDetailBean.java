/*
 * Reply shape for one goods item; every field of detail is text, including the prices and the
 * discount.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.io.Serializable;

public class GoodsDetailBean extends BaseBean {
    public DetailBean detail;

    /**
     * Serializable so that it can travel in an Intent or Bundle; since every field is a String, no
     * other class needs to be serializable.
     */
    public static class DetailBean implements Serializable {
        public String id;
        public String title;
        public String price;
        public String originalPrice;
        public String discount;
        public String exchangeMode;
        public String numOfperiods;
        public String summary;
        public String content;
        public String goodsImgUrl;
    }
}
