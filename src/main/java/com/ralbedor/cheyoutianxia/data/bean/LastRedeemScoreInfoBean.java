/*
 * Reply shape in which both the trade-password flag and the user's score arrive as text.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class LastRedeemScoreInfoBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String hasTradePassword;
        public String userScore;
    }
}
