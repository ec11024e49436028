/*
 * Carries redeem score limits and counts in detail as strings, alongside isBlack, the one int
 * field.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class RedemScoreRuleConfigBean extends BaseBean {
    public DetailEntity detail;

    public static class DetailEntity{
        public String maxRedemScore;
        public String redemScoreNum;
        public String minRedemScore;
        public String totalRedemScore;
        public String yytMinRedemScore;
        /**
         * Being an int, this reads 0 when unset, never null.
         */
        public int isBlack;
    }
}
