/*
 * Reply shape for a credit log: detail.credit is a total sent as text, and dataList holds entries,
 * each with reaName, myCredit and credit.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class CreditLogBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String credit;
        public List<DataInfo> dataList;

        public static class DataInfo {
            public String reaName;
            public String myCredit;
            public String credit;
        }
    }
}
