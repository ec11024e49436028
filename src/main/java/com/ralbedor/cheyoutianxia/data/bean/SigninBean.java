/*
 * Carries the sign-in result in detail: a token string together with the user's id, name, phone,
 * type, VIP level, head image URL, and company id and name.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class SigninBean extends BaseBean {
    public DetailBean detail;
    public static class DetailBean {
        public String token;
        public String headImgURL;
        public String userId;
        public String vipLevel;
        public String phone;
        public String userName;
        public String corpId;
        public String userType;
        public String corpName;
    }
}
