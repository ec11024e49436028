/*
 * Carries two display strings in detail: the redeem tips text and the transfer score description.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class RedeemTipsBean extends BaseBean {
    public DetailEntity detail;

    public static class DetailEntity {
        public String transferScoreDesc;
        public String redeemTips;
    }
}
