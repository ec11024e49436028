// Stand-in for ShareSDK (cn.sharesdk): the QQ share target's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
