/*
 * Carries a flat score summary in detail: current, today's, total, highest and redeemed scores,
 * plus yesterday's figures split into several parts. Every value is a string, including
 * isShowYesterdayOwnerDetail, so any check on it is a text comparison.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class QueryUserScoreSummaryBean extends BaseBean {
    public DetailEntity detail;

    public static class DetailEntity {
        public String yesterdayCityCorp;
        public String yesterdayVip;
        public String totalScore;
        public String highestScore;
        public String yesterdayOwner;
        public String redeemTotal;
        public String yesterdayEnergy;
        public String yesterdayTotal;
        public String isShowYesterdayOwnerDetail;
        public String todayScore;
        public String yesterdayInvitation;
        public String currentScore;
    }
}
