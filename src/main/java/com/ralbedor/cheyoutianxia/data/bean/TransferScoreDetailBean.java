/*
 * Carries a list of score transfer records, each holding mobile, score, time and month strings.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class TransferScoreDetailBean extends BaseBean {
    public DetailBean detail;
    public static class DetailBean {
        public List<TransferScoreDetail> dataList;
        public static class TransferScoreDetail {
            public String month;
            public String score;
            public String mobile;
            public String time;

            /**
             * This is the only constructor. Its parameter order (mobile, score, time, month)
             * differs from the field declaration order, so arguments must follow the parameter
             * list.
             */
            public TransferScoreDetail(String mobile, String score, String time, String month) {
                this.mobile = mobile;
                this.score = score;
                this.time = time;
                this.month = month;
            }
        }
    }
}
