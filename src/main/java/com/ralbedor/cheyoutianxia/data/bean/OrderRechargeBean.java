/*
 * Reply shape for one page of oil recharges, each recording the money, the oil and its company,
 * the card number, the time and the status.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class OrderRechargeBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        // Read back by SwipeMoreCallBack for paging.
        public String pages;
        /**
         * The entries come under the key list here, unlike the dataList that the other paged
         * replies use.
         */
        public List<OilRechargeInfo> list;

        public static class OilRechargeInfo {
            public String money;
            public String oil_name;
            public String oilcompany_name;
            public String oil_cardnum;
            public String ctime;
            public String status;
        }
    }
}
