/*
 * Reply shape for one page of a conversion plan, with entries of amount, period, time and status.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class OrderConvertPlanBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        // Read back by SwipeMoreCallBack for paging.
        public String pages;
        public List<OilOrderInfo> dataList;

        /**
         * This class shares its simple name with the OilOrderInfo in OilOrderListBean, but it is a
         * separate type with different fields.
         */
        public static class OilOrderInfo {
            public String amount;
            public String period;
            public String time;
            public String status;
        }
    }
}
