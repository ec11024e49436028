/*
 * Defines the callbacks a request reports to. onStart and onFinish are empty hooks a subclass may
 * override, while onResponse and onFauile must be implemented. failMessage turns a failure
 * exception into a Chinese message for display.
 */
package com.ralbedor.cheyoutianxia.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Description : 网络请求回调
 */
public abstract class NetCallBack<T> {

    /**
     * 请求开始时
     */
    public void onStart() {

    }

    /**
     * 成功时请求回调
     */
    public abstract void onResponse(T t);

    /**
     * 失败时请求回调
     */
    public abstract void onFauile(Exception e);

    /**
     * 完成时
     */
    public void onFinish() {

    }

    /**
     * The message shown for a failed request, or null for one that was closed or cancelled on
     * purpose, which is not reported.
     */
    public static String failMessage(Exception e) {
        // This default text is kept for any exception that matches none of the checks below.
        String message =  "请求异常";
        // Order matters: ConnectTimeoutException and SocketTimeoutException are
        // InterruptedIOException subclasses, and every class tested here is an IOException, so the
        // general checks must come last or the specific messages would never be chosen.
        if (e instanceof ConnectException) {
            message =  "无法和服务器建立连接";
        } else if (e instanceof ConnectTimeoutException) {
            message =  "与服务器建立连接超时";
        } else if (e instanceof SocketTimeoutException) {
            message =  "服务器读取数据超时";
        } else if (e instanceof UnknownHostException) {
            message =  "网络异常";
        } else if (e instanceof InterruptedIOException) {
            message =  "网络连接失败";
        } else if (e instanceof IOException) {
            // 主动关闭或取消的请求不提示
            if ("Socket closed".equals(e.getLocalizedMessage()) || "Canceled".equals(e.getLocalizedMessage())) {
                // A null message matches neither string and falls through to the general network
                // text.
                return null;
            }
            message =  "网络异常";
        }
        return message;
    }

}
