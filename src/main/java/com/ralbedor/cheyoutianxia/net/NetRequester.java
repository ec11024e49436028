package com.ralbedor.cheyoutianxia.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the requests of one screen (BaseActivity, BaseFragment): POSTs NetBuilder.param as JSON,
 * or NetBuilder.requestBody, to NetBuilder.url and parses the reply into NetBuilder.clazz (a String
 * clazz gets the raw text). onStart runs on the caller's thread; onResponse or onFauile and then
 * onFinish run on a worker thread. cancelAll() cancels what is still running when the screen closes.
 */
public class NetRequester {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private final Set<Call> calls = new HashSet<>();

    public void add(final NetBuilder builder) {
        final NetCallBack callBack = builder.callBack;
        // requestBody takes precedence over param. With neither, an empty JSON-typed body is still
        // POSTed.
        RequestBody body = builder.requestBody != null ? builder.requestBody
                : RequestBody.create(JSON, builder.param == null ? "" : builder.param);
        Call call = client.newCall(new Request.Builder().url(builder.url).post(body).build());
        // Tracked before enqueue, so cancelAll also reaches a call that has not started yet.
        synchronized (calls) {
            calls.add(call);
        }
        // Runs before enqueue, so it always precedes onResponse or onFauile.
        if (callBack != null) callBack.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also arrives here, so cancelAll still leads to onFauile and
                // onFinish.
                done(call, callBack, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result = null;
                Exception error = null;
                // Closes the response on every path, including parse errors.
                try (Response r = response) {
                    // A non-2xx status becomes an error. For example, 404 reaches onFauile as
                    // "HTTP 404".
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    String text = r.body().string();
                    // Gson returns null for an empty body, which then reaches onResponse as null.
                    result = builder.clazz == String.class ? text : gson.fromJson(text, builder.clazz);
                } catch (Exception e) {
                    error = e;
                }
                done(call, callBack, result, error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void done(Call call, NetCallBack callBack, Object result, Exception e) {
        synchronized (calls) {
            calls.remove(call);
        }
        if (callBack == null) return;
        if (e == null) callBack.onResponse(result);
        else callBack.onFauile(e);
        // Follows either outcome. An exception thrown inside onResponse or onFauile skips it.
        callBack.onFinish();
    }

    public void cancelAll() {
        synchronized (calls) {
            // Dropped from the set here. Their failure callbacks still run later through done,
            // where the remove does nothing.
            for (Call call : calls) call.cancel();
            calls.clear();
        }
    }
}
