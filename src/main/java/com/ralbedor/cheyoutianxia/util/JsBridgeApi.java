/*
 * Exposes native features to page scripts through dsbridge. Each @JavascriptInterface method gets
 * a message whose toString() must be a JSON object, reads fields with org.json, and either answers
 * at once through the CompletionHandler or hands the values to the hosting
 * JsBridgeMethodWebViewActivity. If the Context given at construction is not that activity,
 * activity-bound calls do nothing. WebView calls these methods off the main thread, so
 * openPhotoAlbum and the three fixed-method pay calls post to a main-looper Handler first.
 * JSONExceptions are printed and not rethrown.
 */
package com.ralbedor.cheyoutianxia.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.ui.activity.JsBridgeMethodWebViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsBridgeApi {
    /**
     * Every activity-bound call checks this with instanceof before casting.
     */
    private Context mContext;
    /**
     * Bound to the main Looper, so posted work runs on the UI thread.
     */
    private Handler deliver;

    public JsBridgeApi(Context context){
        deliver = new Handler(Looper.getMainLooper());
        this.mContext = context;
    }


    /**
     * 获取token信息
     */
    @JavascriptInterface
    public void getToken(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null token makes put drop the key, and the handler is completed even if put fails,
            // so the page always gets an object.
            jsonObject.put("token", MyApplication.getPref().token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject);
    }

    /**
     * 获取登录用户的信息
     */
    @JavascriptInterface
    public void getLoginUserInfo(Object msg, CompletionHandler handler) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", MyApplication.getPref().userId);
            jsonObject.put("vipLevel", MyApplication.getPref().vipLevel);
            jsonObject.put("vehicleId", MyApplication.getPref().vehicleId);
            jsonObject.put("corpId", MyApplication.getPref().corpId);
            jsonObject.put("corpName", MyApplication.getPref().corpName);
            // The key is spelled userTpye; page code must read that exact spelling.
            jsonObject.put("userTpye", MyApplication.getPref().userType);
            jsonObject.put("mobile", MyApplication.getPref().phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject);
    }


    /**
     * 打开新的页面
     */
    @JavascriptInterface
    public void gotoApp(Object msg, CompletionHandler handler) {
        // Starts as null, so a message that is not valid JSON completes the handler with null.
        JSONObject jsonObject = null;
        try {
//            "path":"",//打开的页面的路径
//            "isNewPage":true,是否使用新的页面打开 true: 新页面 false: 关闭当前页面
//            "refresh":false //是否需要刷新页面
            jsonObject = new JSONObject(msg.toString());
            String url = jsonObject.getString("path");
            boolean isNewPage = jsonObject.getBoolean("isNewPage");
            // All three keys are required. A missing one throws before any navigation, and the
            // parsed object is still returned.
            boolean refresh = jsonObject.getBoolean("refresh");
            if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
                JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;

                // A new page opens Constants.APP_URL_WEB plus path in a fresh
                // JsBridgeMethodWebViewActivity and closes the current one, so the stack does not
                // grow. Otherwise the current page is just closed.
                if (isNewPage){
                    Bundle bundle = new Bundle();
                    bundle.putString("extras_url", Constants.APP_URL_WEB + url);
                    Intent intent = new Intent();
                    intent.setClass(mContext, JsBridgeMethodWebViewActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }else {
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not navigation happened, including when mContext is not the activity.
        handler.complete(jsonObject);
    }


    /**
     * 设置派单
     */
    @JavascriptInterface
    public void dispatch(Object msg, CompletionHandler handler) {
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            JSONArray deviceIds = jsonObject.getJSONArray("deviceIds");

            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < deviceIds.length(); i++) {
                // Each element must be a JSON string; any other type throws ClassCastException,
                // which this catch does not handle.
                String id = (String) deviceIds.get(i);
                list.add(id);
            }
            if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
                JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
                // The handler is passed on, so completing it is up to setDispatch.
                activity.setDispatch(list, handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择图片
     */
    @JavascriptInterface
    public void openPhotoAlbum(final Object msg, final CompletionHandler handler) {
        // Posted so the activity's openPhotoAlbum runs on the UI thread. msg and handler are final
        // so the Runnable can capture them.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
                    JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.toString());
                        // optString returns an empty string when pic is absent, so a missing key
                        // does not abort the call.
                        String pic = jsonObject.optString("pic");
                        activity.openPhotoAlbum(pic, handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 打开地图导航
     */
    @JavascriptInterface
    public void openNavi(final Object msg) {

        // No handler is taken, so the page gets no reply. getString also turns numeric coordinates
        // into strings.
        if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
            JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;

            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                String latitude = jsonObject.getString("latitude");
                String longitude = jsonObject.getString("longitude");
                activity.openNavi(latitude, longitude);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取当前定位的经纬度
     */
    @JavascriptInterface
    public void getNowAddress(Object msg, CompletionHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Reports whatever MyApplication.LAT and LNG hold at this moment; no new location fix
            // is requested here.
            jsonObject.put("latitude", MyApplication.LAT);
            jsonObject.put("longitude", MyApplication.LNG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject);
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    public void callPhone(final Object msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            String phoneNum = jsonObject.getString("phone");
            // Goes through Utils.dial, which does not use mContext, so this works without the
            // activity host.
            Utils.dial(phoneNum.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 邀请
     */
    @JavascriptInterface
    public void invite(final Object msg) {
        // Uses the same five required keys and the same activity.share call as shareContent.
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            String type = jsonObject.getString("type");
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String url = jsonObject.getString("url");
            String imageUrl = jsonObject.getString("imageUrl");
            if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
                JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
                activity.share(type, title, content, url, imageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareContent(final Object msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            String type = jsonObject.getString("type");
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String url = jsonObject.getString("url");
            String imageUrl = jsonObject.getString("imageUrl");
            if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
                JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
                activity.share(type, title, content, url, imageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示toast文字
     */
    @JavascriptInterface
    public void toast(final Object msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            // Shows the toast through mContext directly, without the activity check.
            String content = jsonObject.getString("message");

            ToastUtils.showShortToast(mContext, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出消息盒子服务,可设置标题、是否显示取消按钮等
     */
    @JavascriptInterface
    public void messageBox(final Object msg, final CompletionHandler<Object> handler) {
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("message");
            boolean showCancelButton = jsonObject.getBoolean("showCancelButton");
            // subTitle and showCancelButton are required, like title and message. Completing the
            // handler is left to activity.alert.
            String subTitle = jsonObject.getString("subTitle");
            if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
                JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
                activity.alert(title, content, showCancelButton, subTitle, handler);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JS判断Native是否登录
     */
    @JavascriptInterface
    public void needLogin(final Object msg, final CompletionHandler<Object> handler) {
        // msg is ignored. If mContext is not the activity, nothing ever completes the handler.
        if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
            JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
            activity.needLogin(handler);
        }
    }

    /**
     * 使用微信支付
     */
    @JavascriptInterface
    public void weixinPay(final Object msg, final CompletionHandler handler) {
        // The three fixed-method calls differ only in the index they pass: 0, 1 or 2.
        pay(msg, handler, 0);
    }

    /**
     * 使用支付宝支付
     */
    @JavascriptInterface
    public void aliPay(final Object msg, final CompletionHandler handler) {
        pay(msg, handler, 1);
    }

    /**
     * 使用 银联支付
     */
    @JavascriptInterface
    public void unionPay(final Object msg, final CompletionHandler handler) {
        pay(msg, handler, 2);
    }


    /**
     * 使用支付
     * msg 中包含: payType 支付的方式, payId 支付id, fee 支付金额, title 支付商品的名字
     */
    @JavascriptInterface
    public void startPayment(final Object msg, final CompletionHandler handler) {
        // Unlike pay, this reads fee instead of money, forwards the page's payType string
        // unchanged and runs on the calling thread.
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            String payType = jsonObject.getString("payType");
            String payId = jsonObject.getString("payId");
            String fee = jsonObject.getString("fee");
            String title = jsonObject.getString("title");
            if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
                JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
                activity.pay(payId, fee, title, handler, payType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付方式
     * @param payType 0:微信 1:支付宝  2:银联
     */
    private void pay(final Object msg, final CompletionHandler handler, final int payType) {

        deliver.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // payId, money, title and orderNo must all be present; a missing key throws
                    // and nothing is forwarded.
                    JSONObject jsonObject = new JSONObject(msg.toString());
                    String payId = jsonObject.getString("payId");
                    String money = jsonObject.getString("money");
                    String title = jsonObject.getString("title");
                    String orderNo = jsonObject.getString("orderNo");
                    if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
                        JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
                        // The index is shifted by one into the String code the activity takes:
                        // weixinPay 0 gives "1", aliPay gives "2" and unionPay gives "3". This is
                        // the same parameter that startPayment fills from the page.
                        activity.pay(payId, money, title, handler, String.valueOf(payType + 1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转执行页面
     */
    @JavascriptInterface
    public void gotoModule(final Object msg) {

        if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
            JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                // getInt also accepts a numeric string such as "2", and throws for anything else.
                int type = jsonObject.getInt("type");
                activity.gotoModule(type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 保存二维码到本地
     */
    @JavascriptInterface
    public void saveQrcode(final Object msg) {

        if (mContext != null && mContext instanceof JsBridgeMethodWebViewActivity) {
            JsBridgeMethodWebViewActivity activity = (JsBridgeMethodWebViewActivity) mContext;
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                // Only the qrUrl value is passed on; the activity does the saving.
                String qrUrl = jsonObject.getString("qrUrl");
                activity.save(qrUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


}
