/*
 * Reply shape for an order list: detail.dataList holds one OrderDetail per order.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class OrderBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public List<OrderDetail> dataList;

        /**
         * Every field is text, including count and the two costs; the courier fields belong to the
         * same entry as the goods.
         */
        public static class OrderDetail {
            public String orderNo;
            public String status;
            public String goodsId;
            public String goodsName;
            public String goodsIntro;
            public String imageUrl;
            public String count;
            public String orderCost;
            public String payCost;
            public String courierCompany;
            public String courierNumber;
        }
    }
}
