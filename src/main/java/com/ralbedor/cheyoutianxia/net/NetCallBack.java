package com.ralbedor.cheyoutianxia.net;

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

}
