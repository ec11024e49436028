/*
 * Reply shape for brands grouped by letter: detail.dataList holds one DataBean per letter, each
 * listing its BrandInfo entries (id and name).
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class BrandTreeBean extends BaseBean {
    public Detail detail;

    public static class Detail {
        public List<DataBean> dataList;
    }

    public static class DataBean {
        public String letter;
        public List<BrandInfo> brandList;
    }

    public static class BrandInfo {
        public String brandId;
        public String brandName;
    }
}
