/*
 * Reply shape whose detail carries the inviteShareNote text.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class InviteBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String inviteShareNote;
    }
}
