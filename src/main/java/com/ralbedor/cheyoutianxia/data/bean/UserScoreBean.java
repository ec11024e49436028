/*
 * Carries one realName and one userScore in detail, both as strings.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class UserScoreBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String realName;
        public String userScore;
    }
}
