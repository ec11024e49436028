/*
 * Posts the version-check body as JSON using a new OkHttpClient and returns the raw response text
 * for the update library to parse. Any non-2xx status or network error is thrown to the caller.
 */
package com.ralbedor.cheyoutianxia.util;

import com.ralbedor.cheyoutianxia.net.PackagePostData;

import org.lzh.framework.updatepluginlib.base.CheckWorker;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 检查更新：把版本检查的请求以JSON POST到给定地址，返回应答原文交给UpdateParser
 */
public class ChWorker extends CheckWorker {

    @Override
    public String check(String url) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                PackagePostData.updateCheckAppVersion());
        // execute() blocks the calling thread. try-with-resources closes the response and its body
        // after the text is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
