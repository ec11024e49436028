/*
 * Reply shape for one page of credit records, each with the time it was acquired and the credit
 * given and acquired.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class OwnerCreditBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        // Read back by SwipeMoreCallBack for paging.
        public String pages;
        public List<OwnerCreditInfo> dataList;

        public static class OwnerCreditInfo {
            public String acquireTime;
            public String giveCredit;
            public String acquireCredit;
        }
    }
}
