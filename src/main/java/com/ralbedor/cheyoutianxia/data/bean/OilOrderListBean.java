/*
 * Reply shape for one page of oil orders. detail.pages gives the page count as text, and dataList
 * gives the orders of this page.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class OilOrderListBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        // Read back by SwipeMoreCallBack for paging.
        public String pages;
        public List<OilOrderInfo> dataList;

        /**
         * serial_num and paytime keep the reply's snake_case keys, so renaming them would leave
         * them null after parsing.
         */
        public static class OilOrderInfo {
            public String serial_num;
            public String goods_name;
            public String price;
            public String paytime;
        }
    }
}
