package com.ralbedor.cheyoutianxia.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralbedor.cheyoutianxia.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request callback for screens: shows a loading dialog while the request runs (unless hide() was
 * called) and hands the reply to uiSuccess when its result is 0, to uiError otherwise, and a
 * transport failure to uiFauile, all on the main thread. A destroyed screen gets no ui* calls.
 */
public abstract class NetUICallBack<T> extends NetCallBack<T> {
    private final Context context;
    /**
     * Every ui* call and all dialog work go through this main-looper handler, whatever thread the
     * network callbacks arrive on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showLoading = true;
    private ProgressDialog dialog;
    private String resultNote;

    public NetUICallBack(Context context) {
        this.context = context;
    }

    /**
     * No loading dialog for this request.
     */
    public NetUICallBack<T> hide() {
        showLoading = false;
        return this;
    }

    public abstract void uiSuccess(T t);

    /**
     * The server answered with a result other than 0; shows its resultNote.
     */
    public void uiError(T t) {
        ToastUtils.showShortToast(context, resultNote);
    }

    /**
     * The request did not get an answer; msg says why.
     */
    public void uiFauile(String msg) {
        ToastUtils.showShortToast(context, msg);
    }

    /**
     * A context that is not an Activity always counts as alive; only a destroyed Activity stops
     * the ui* calls.
     */
    private boolean alive() {
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }

    @Override
    public void onStart() {
        if (showLoading && context instanceof Activity) {
            handler.post(() -> {
                // A screen that is already finishing gets no dialog.
                if (!((Activity) context).isFinishing()) {
                    dialog = ProgressDialog.show(context, null, "加载中...");
                }
            });
        }
    }

    @Override
    public void onResponse(final T t) {
        // Stays -1, and so counts as an error, when the reply is neither a BaseBean nor JSON, or
        // has no "result".
        int result = -1;
        if (t instanceof BaseBean) {
            result = ((BaseBean) t).result;
            resultNote = ((BaseBean) t).resultNote;
        } else {
            // A reply asked for as String carries the same fields in its JSON.
            try {
                JSONObject json = new JSONObject(String.valueOf(t));
                result = json.optInt("result", -1);
                resultNote = json.optString("resultNote");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a result of exactly 0 counts as success.
        final boolean success = result == 0;
        handler.post(() -> {
            if (!alive()) return;
            if (success) uiSuccess(t);
            else uiError(t);
        });
    }

    @Override
    public void onFauile(Exception e) {
        final String msg = failMessage(e);
        // A null message drops the failure: uiFauile is not called.
        if (msg == null) {
            return;
        }
        handler.post(() -> {
            if (alive()) uiFauile(msg);
        });
    }

    @Override
    public void onFinish() {
        // This goes through the same handler as the show step in onStart, so if onStart ran first
        // the dismiss runs after the dialog exists.
        handler.post(() -> {
            if (dialog != null && dialog.isShowing() && alive()) dialog.dismiss();
        });
    }
}
