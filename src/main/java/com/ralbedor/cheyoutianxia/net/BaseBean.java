/*
 * Holds a numeric result, a command name and a result note; NetBuilder requires its response type
 * to extend this class.
 */
package com.ralbedor.cheyoutianxia.net;

/**
 * Description : 回调基类
 */
public class BaseBean {
    public int result;
    public String cmd;
    public String resultNote;
}
