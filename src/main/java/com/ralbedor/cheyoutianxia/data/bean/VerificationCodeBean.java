/*
 * Carries a single int userFlag in detail, which reads 0 when unset.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class VerificationCodeBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public int userFlag;
    }
}
