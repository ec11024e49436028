// Stand-in for ShareSDK (cn.sharesdk): the Alipay share target's name.
package cn.sharesdk.alipay.friends;

public class Alipay {
    public static final String NAME = "Alipay";
}
