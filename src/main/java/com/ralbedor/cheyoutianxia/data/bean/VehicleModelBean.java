/*
 * Carries a list of vehicle models in detail. Each ModelInfo gives a product id and name, a
 * country, an image URL, a vehicle level, and displacementList, which is held as a single string
 * rather than a list.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class VehicleModelBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<ModelInfo> dataList;

        public static class ModelInfo {
            public String displacementList;
            public String productId;
            /**
             * 车型级别
             */
            public String vehicleLevel;
            public String productName;
            public String country;
            public String imageUrl;
        }
    }
}
