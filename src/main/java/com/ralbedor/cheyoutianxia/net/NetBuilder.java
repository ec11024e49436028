/*
 * Collects request settings through a chained Builder and copies them into a NetBuilder that
 * exposes them as public fields. The Builder starts from Constants.APP_URL, and each param call
 * appends a command name to that URL. url() replaces the whole address, so it must be called
 * before any param call. build() then copies the URL, JSON text, request body, response class and
 * callback in one step.
 */
package com.ralbedor.cheyoutianxia.net;

import com.ralbedor.cheyoutianxia.Constants;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 网络请求建造者
 */
public class NetBuilder<T extends BaseBean> {
    public String url;
    public String param;
    public RequestBody requestBody;
    public Class<T> clazz;
    public NetCallBack<T> callBack;

    private NetBuilder(Builder builder) {
        this.url = builder.url;
        this.param = builder.param;
        this.clazz = builder.clazz;
        this.callBack = builder.callBack;
        this.requestBody = builder.requestBody;
    }

    /**
     * 建造者
     *
     * @param <T> 泛型，用于建造不同的数据回调
     */
    public static class Builder<T> {
        //默认访问地址
        private String url = Constants.APP_URL;
        private RequestBody requestBody;
        private String param;
        private Class<T> clazz;
        private NetCallBack<T> callBack;

        public Builder url(String url) {
            if (url == null) throw new IllegalArgumentException("url == null");
            this.url = url;
            return this;
        }

        /**
         * Stores the JSON text and appends its "cmd" value to the URL. For example, a base ending
         * in "api/" with {"cmd":"login"} becomes "api/login". Invalid JSON or a missing "cmd" key
         * is caught and printed, and cmd stays empty, so the URL is unchanged. Each call appends
         * again, so calling it twice adds two commands.
         */
        public Builder param(String param) {
            this.param = param;
            String cmd = "";
            try {
                cmd = (String) new JSONObject(param).get("cmd");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.url += cmd;
            return this;
        }

        /**
         * Appends the given command directly and keeps the body; the JSON text field is left as it
         * was.
         */
        public Builder param(RequestBody mRequestBody, String mCmd) {
            this.url += mCmd;
            requestBody = mRequestBody;
            return this;
        }

        public Builder clazz(Class<T> clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder callback(NetCallBack<T> callBack) {
            this.callBack = callBack;
            return this;
        }

        public NetBuilder build() {
            return new NetBuilder(this);
        }
    }
}
