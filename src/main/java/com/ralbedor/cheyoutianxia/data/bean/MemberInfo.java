/*
 * One entry of MyMemberBean.memberList; isBuy arrives as text, not as a boolean.
 */
package com.ralbedor.cheyoutianxia.data.bean;

public class MemberInfo {
    public String memberName;
    public String memberLevel;
    public String isBuy;
}
