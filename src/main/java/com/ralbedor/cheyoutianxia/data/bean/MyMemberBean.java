/*
 * Reply shape for membership: detail holds topMember, a list of MemberInfo entries and a list of
 * RightsInfo entries, each with a name, key, content and link.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

import java.util.List;

public class MyMemberBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String topMember;
        public List<MemberInfo> memberList;
        public List<RightsInfo> rightList;

        public static class RightsInfo {
            public String rightName;
            public String rightKey;
            public String content;
            public String linkUrl;
        }
    }
}
