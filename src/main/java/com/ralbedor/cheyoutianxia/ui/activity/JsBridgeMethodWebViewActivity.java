/*
 * Hosts a bridged web page and carries out native work the page asks for: payment, sharing,
 * navigation, login, device transfer, photo upload and saving images to the gallery.
 * setJavaScirptObject registers a JsBridgeApi built around this activity on the DWebView, and the
 * public methods here take a CompletionHandler for the page's answer. pay, needLogin, setDispatch
 * and openPhotoAlbum store that handler in the shared mHandler, and later network, payment or
 * activity-result callbacks complete it, so only the latest request gets an answer. The
 * extras_url_type intent extra chooses the extra toolbar button that loadData adds, and extras_url
 * gives the page address.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseWebViewActivity;
import com.ralbedor.cheyoutianxia.data.bean.AlipayBean;
import com.ralbedor.cheyoutianxia.data.bean.InviteBean;
import com.ralbedor.cheyoutianxia.data.bean.Share;
import com.ralbedor.cheyoutianxia.data.bean.UploadFileBean;
import com.ralbedor.cheyoutianxia.data.bean.WeixinpayBean;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.pay.JPay;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.BitmapUtil;
import com.ralbedor.cheyoutianxia.util.DialogHelper;
import com.ralbedor.cheyoutianxia.util.FileUtils;
import com.ralbedor.cheyoutianxia.util.JsBridgeApi;
import com.ralbedor.cheyoutianxia.util.StreamUtil;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.util.Utils;
import com.ralbedor.cheyoutianxia.util.easypermissions.AfterPermissionGranted;
import com.ralbedor.cheyoutianxia.util.easypermissions.AppSettingsDialog;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;
import com.ralbedor.cheyoutianxia.view.OpenBuilder;
import com.ralbedor.cheyoutianxia.view.ShareDialogBuilder;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class JsBridgeMethodWebViewActivity extends BaseWebViewActivity implements EasyPermissions.PermissionCallbacks
{
    /**
     * Pending page callback shared by the pay, login, dispatch and photo flows; each of those
     * calls overwrites it, so a second request before the first finishes takes over the answer.
     */
    protected CompletionHandler              mHandler;

    /**
     * Built while the activity is constructed, so it is bound to that thread's looper; messages
     * sent to it show their obj as a short toast on that thread.
     */
    final Handler showMsg = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            Toast.makeText(JsBridgeMethodWebViewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            return true;
        }
    });

    /**
     * Share result listener handed to OpenBuilder; only errors are reported to the user, and
     * success and cancel do nothing.
     */
    final PlatformActionListener platformActionListener = new PlatformActionListener()
    {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
        {
        }

        // The toast goes through a message to showMsg rather than being shown directly, so it
        // appears on showMsg's looper thread whatever thread this callback runs on.
        @Override
        public void onError(Platform platform, int i, Throwable throwable)
        {
            Message msg = Message.obtain(showMsg);
            msg.obj = "好像出了错误";
            msg.sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i)
        {
        }
    };

    /**
     * Registers the bridge object with a null namespace, so its methods are reachable from the
     * page without a prefix.
     */
    @Override
    protected void setJavaScirptObject(DWebView mWebView)
    {
        JsBridgeApi jsBridgeApi = new JsBridgeApi(this);
        mWebView.addJavascriptObject(jsBridgeApi, null);
    }

    /**
     * Adds a toolbar action chosen by the launching intent: 0 for device transfer, 1 for invite
     * rules, 2 for the earnings page; any other value, including the default -1, adds nothing.
     */
    @Override
    public void loadData()
    {
        int order_type = getIntent().getIntExtra("extras_url_type", -1);
        if (order_type == 0)
        {
            appBar.setNavigationRight("调拨", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The transfer list comes from the page through setDispatch; refusing an empty
                    // list here also keeps updateDeviceOwnerByPhone from trimming a comma off an
                    // empty id string.
                    if (listDispatch.size() <= 0)
                    {
                        ToastUtils.showShortToast(JsBridgeMethodWebViewActivity.this, "请选择调拨的设备");
                        return;
                    }
                    alertDispatch();
                }
            });
        }
        else if (1 == order_type)
        {
            // Loads the rule text in the background so the rules dialog has it; if the button is
            // tapped before the reply, the dialog shows empty text.
            queryInviteInfo();
            appBar.setNavigationRight("规则说明", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new TDialog.Builder(getSupportFragmentManager())
                            .setLayoutRes(R.layout.dialog_rule_description)
                            .setScreenHeightAspect(JsBridgeMethodWebViewActivity.this, 1f)
                            .setScreenWidthAspect(JsBridgeMethodWebViewActivity.this, 1f)
                            .setDialogAnimationRes(R.style.home_dialog_ad)
                            .setOnBindViewListener(new OnBindViewListener()
                            {
                                @Override
                                public void bindView(BindViewHolder viewHolder)
                                {
                                    TextView tv_rule = viewHolder.getView(R.id.tv_rule);
                                    // The note is HTML from the server, so it is rendered with
                                    // Html.fromHtml; null or empty becomes an empty string.
                                    tv_rule.setText(TextUtils.isEmpty(inviteShareNote) ? ""
                                            : Html.fromHtml(inviteShareNote));
                                }
                            })
                            .addOnClickListener(R.id.btn_close)
                            .setOnViewClickListener(new OnViewClickListener()
                            {
                                @Override
                                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog)
                                {
                                    tDialog.dismiss();
                                }
                            }).create().show();
                }
            });
        }
        else if (2 == order_type)
        {
            // Opens another instance of this same activity on the profit page, so that page gets
            // the same bridge methods.
            appBar.setNavigationRight("我的收益", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("extras_url", Constants.PROFIT_URL);
                    ActivityUtils.openActivity(JsBridgeMethodWebViewActivity.this, JsBridgeMethodWebViewActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Null if the launching intent carries no extras_url extra.
     */
    @Override
    public String getUrl()
    {
        String url = getIntent().getStringExtra("extras_url");
        return url;
    }

    /**
     * 调拨
     */
    ArrayList<String> listDispatch = new ArrayList<>();

    /**
     * Requests a signed order from the server and hands it to the matching payment SDK: payType
     * "2" goes to Alipay, "1" to WeChat; any other value sends nothing and the handler is never
     * completed.
     */
    public void pay(String no, String name, String price, CompletionHandler mHandler, String payType)
    {
        this.mHandler = mHandler;
        if ("2".equals(payType))
        {
            String alipay = PackagePostData.alipayStartPayment(no, name, price);
            addRequest(new NetBuilder.Builder<AlipayBean>()
                    .param(alipay)
                    .clazz(AlipayBean.class)
                    .callback(new NetUICallBack<AlipayBean>(this)
                    {
                        @Override
                        public void uiSuccess(AlipayBean alipayBean)
                        {
                            startAliPay(alipayBean.detail.payInfo);
                        }
                    }).build());
        }
        else if ("1".equals(payType))
        {
            String wxPay = PackagePostData.wxpayStartPayment(no, name, price, "");
            addRequest(new NetBuilder.Builder<WeixinpayBean>()
                    .param(wxPay)
                    .clazz(WeixinpayBean.class)
                    .callback(new NetUICallBack<WeixinpayBean>(this)
                    {
                        @Override
                        public void uiSuccess(WeixinpayBean weixinpayBean)
                        {
                            //微信支付
                            String sign = weixinpayBean.detail.sign;
                            String timestamp = weixinpayBean.detail.timestamp;
                            String noncestr = weixinpayBean.detail.noncestr;
                            String partnerid = weixinpayBean.detail.partnerid;
                            String prepayid = weixinpayBean.detail.prepayid;
                            String packages = weixinpayBean.detail.packages;
                            String appid = weixinpayBean.detail.appid;
                            startWXPay(appid, partnerid, prepayid, noncestr, timestamp, sign);
                        }
                    }).build());
        }
    }

    /**
     * Passes the server-signed WeChat order fields to JPay, and reports the outcome to the page as
     * {"status": ...} through mHandler.
     */
    public void startWXPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign)
    {
        JPay.getIntance(this).toWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign, new JPay.JPayListener()
        {
            // Success answers {"status":"success"}; error and cancel below both answer
            // {"status":"fail"} with the same failure toast, so the page cannot tell them apart.
            @Override
            public void onPaySuccess()
            {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                JSONObject json = new JSONObject();
                try
                {
                    json.put("status", "success");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                mHandler.complete(json);
            }

            @Override
            public void onPayError(int error_code, String message)
            {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                JSONObject json = new JSONObject();
                try
                {
                    json.put("status", "fail");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                mHandler.complete(json);
            }

            @Override
            public void onPayCancel()
            {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                JSONObject json = new JSONObject();
                try
                {
                    json.put("status", "fail");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                mHandler.complete(json);
            }

            // This listener method is left empty, so nothing is reported on this path.
            @Override
            public void onUUPay(String s, String s1, String s2)
            {

            }
        });
    }

    /**
     * Same result mapping as startWXPay, but JPay gets the single Alipay order string taken from
     * the server reply.
     */
    public void startAliPay(String payInfo)
    {
        JPay.getIntance(this).toPay(JPay.PayMode.ALIPAY, payInfo, new JPay.JPayListener()
        {
            @Override
            public void onPaySuccess()
            {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                JSONObject json = new JSONObject();
                try
                {
                    json.put("status", "success");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                mHandler.complete(json);
            }

            @Override
            public void onPayError(int error_code, String message)
            {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                JSONObject json = new JSONObject();
                try
                {
                    json.put("status", "fail");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                mHandler.complete(json);
            }

            @Override
            public void onPayCancel()
            {
                Toast.makeText(JsBridgeMethodWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                JSONObject json = new JSONObject();
                try
                {
                    json.put("status", "fail");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                mHandler.complete(json);
            }

            @Override
            public void onUUPay(String s, String s1, String s2)
            {

            }
        });
    }

    /**
     * Kept as fields so onResume can stop the share dialog's loading state after the user returns
     * from a share target.
     */
    private AlertDialog    alertDialog;
    private ShareDialogBuilder mShareDialogBuilder;

    /**
     * Shows the share chooser dialog; the user picks the platform, unlike the five-argument
     * overload where the page picks it.
     */
    public void share(String title, String content, String url, String picUrl)
    {
        mShareDialogBuilder = ShareDialogBuilder.with(JsBridgeMethodWebViewActivity.this)
                .title(title)
                .content(content)
                .url(url)
                .imageUrl(picUrl)
                .build();
        alertDialog = mShareDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shares straight to one platform chosen by type: "1" WeChat chat, "2" WeChat Moments, "3" QQ,
     * "4" Alipay; any other type does nothing. Each branch first checks that the target app is
     * installed and shows share_hint instead if it is not.
     */
    public void share(String type, String title, String content, String url, String picUrl)
    {
        Share share = new Share();
        share.setTitle(title);
        share.setContent(content);
        share.setUrl(url);
        share.setImageUrl(picUrl);
        // Both WeChat types check the same package, because chat and Moments sharing go through
        // one app.
        if ("1".equals(type))
        {
            if (!Utils.appIsAvilible(this, "com.tencent.mm"))
            {
                Toast.makeText(this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, JsBridgeMethodWebViewActivity.this).useWechat().shareToWeiChat(share);
        }
        else if ("2".equals(type))
        {
            if (!Utils.appIsAvilible(this, "com.tencent.mm"))
            {
                Toast.makeText(this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, JsBridgeMethodWebViewActivity.this).useWechat().shareToWeiChatCircle(share);
        }
        else if ("3".equals(type))
        {
            if (!Utils.appIsAvilible(this, "com.tencent.mobileqq"))
            {
                Toast.makeText(this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, JsBridgeMethodWebViewActivity.this).useWechat().shareToQQ(share);
        }
        else if ("4".equals(type))
        {
            if (!Utils.appIsAvilible(this, "com.eg.android.AlipayGphone"))
            {
                Toast.makeText(this, R.string.share_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            OpenBuilder.with(platformActionListener, JsBridgeMethodWebViewActivity.this).useWechat().shareToAlipay(share);
        }
    }

    /**
     * Returning from a share target resumes this activity, which is where the share dialog's
     * loading indicator gets cleared.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (null != mShareDialogBuilder)
        {
            mShareDialogBuilder.cancelLoading();
        }
    }

    /**
     * 打开登录页
     */
    public void needLogin(CompletionHandler handler)
    {
        // Only stores the handler and opens LoginActivity; nothing in this class completes it
        // after login.
        this.mHandler = handler;
        startActivity(new Intent(JsBridgeMethodWebViewActivity.this, LoginActivity.class));
    }

    /**
     * Lets the user choose a navigation app for the given coordinates; which 0 launches the first
     * listed app, any other index the second, then the chooser closes.
     */
    public void openNavi(final String lat, final String lng)
    {
        String[] items =
                {"高德导航", "百度导航"};
        DialogHelper.showItemListDialog(this, "选择", items, 0, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == 0)
                {
                    Utils.launchAmapApp(JsBridgeMethodWebViewActivity.this, lat, lng);
                } else
                {
                    Utils.launchBaiduApp(JsBridgeMethodWebViewActivity.this, lat, lng);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shows test as a message dialog and answers {"action": true} only when its button is pressed;
     * the other arguments do not affect the dialog.
     */
    public void alert(String test, String title,
                      boolean actionBar, String phone,
                      final CompletionHandler<Object> handler)
    {
        DialogHelper.showDialog(this, test, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                JSONObject result = new JSONObject();
                try
                {
                    result.put("action", true);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // This handler is the call's own parameter, not mHandler, so this answer does not
                // disturb any pending payment or upload callback.
                handler.complete(result);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Takes the page's selected device ids as the transfer list and keeps the handler, so the
     * answer is sent once updateDeviceOwnerByPhone succeeds.
     */
    public void setDispatch(ArrayList<String> list, CompletionHandler<Object> handler)
    {
        // Clears the previous list before the field is pointed at the new one, which is now shared
        // with the caller.
        if (this.listDispatch.size() > 0)
        {
            this.listDispatch.clear();
        }
        this.listDispatch = list;
        this.mHandler = handler;
    }

    /**
     * 跳转页面
     */
    public void gotoModule(int module)
    {
        // Module 0 opens the member page; for every module value this activity then finishes.
        if (module == 0)
        {
            ActivityUtils.openActivity(JsBridgeMethodWebViewActivity.this, MemberActivity.class);
        }
        finish();
    }

    //*****************************************调拨*****************************************************
    int company = 0;

    /**
     * Asks for the receiving account and the company option, then submits the transfer.
     */
    private void alertDispatch()
    {
        // Resets the company flag so a previous dialog's checkbox state does not carry over to a
        // new transfer.
        company = 0;
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_allot)
                .setScreenHeightAspect(JsBridgeMethodWebViewActivity.this, 1f)
                .setScreenWidthAspect(JsBridgeMethodWebViewActivity.this, 1f)
                .setDialogAnimationRes(R.style.home_dialog_ad)
                .setOnBindViewListener(new OnBindViewListener()
                {
                    @Override
                    public void bindView(BindViewHolder viewHolder)
                    {
                        CheckBox cbList = viewHolder.getView(R.id.cb_company);
                        cbList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                            {
                                // The checkbox maps to "1" or "0" when sent to the server in
                                // updateDeviceOwnerByPhone.
                                if (isChecked)
                                {
                                    company = 1;
                                }
                                else
                                {
                                    company = 0;
                                }
                            }
                        });

                    }
                })
                .addOnClickListener(R.id.btn_close, R.id.btn_submit, R.id.btn_cancel)
                .setOnViewClickListener(new OnViewClickListener()
                {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog)
                    {
                        // Only submit has work to do; close and cancel fall through to the dismiss
                        // below.
                        switch (view.getId())
                        {
                            case R.id.btn_submit:
                                EditText et_account = viewHolder.getView(R.id.et_account);
                                String account = et_account.getText().toString();
                                // An empty account returns before dismiss, so the dialog stays
                                // open for the user to correct it.
                                if (TextUtils.isEmpty(account))
                                {
                                    ToastUtils.showShortToast(JsBridgeMethodWebViewActivity.this, "请输入调拨人");
                                    return;
                                }
                                updateDeviceOwnerByPhone(account);
                                break;
                        }
                        tDialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Sends the device ids joined as one comma-separated string with the company flag and phone
     * number, and on success clears the list and answers {"success": true} through mHandler.
     */
    private void updateDeviceOwnerByPhone(String phone)
    {
        String deviceIds = "";
        for (String id : listDispatch)
        {
            deviceIds = deviceIds + id + ",";
        }
        // The loop leaves a trailing comma, and the substring drops it: ids "a" and "b" give
        // "a,b," and then "a,b". The list must be non-empty, since an empty string would give
        // substring(0, -1).
        String dispatch = PackagePostData.updateDeviceOwnerByPhone(deviceIds.substring(0, deviceIds.length() - 1),
                String.valueOf(company),
                phone);
        addRequest(new NetBuilder.Builder<BaseBean>()
                .param(dispatch)
                .clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this)
                {
                    @Override
                    public void uiSuccess(BaseBean baseBean)
                    {
                        // Cleared so the toolbar button refuses another transfer until the page
                        // sends a new selection.
                        listDispatch.clear();
                        JSONObject json = new JSONObject();
                        try
                        {
                            json.put("success", true);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        mHandler.complete(json);
                    }
                }).build());
    }

    //*****************************************图片*****************************************************
    private int               REQUEST_CODE_CHOOSE = 101;

    /**
     * Starts the permission check and album picker; the page later receives {"pic": url} once a
     * chosen image is cropped and uploaded.
     */
    public void openPhotoAlbum(String length, CompletionHandler mHandler)
    {
        rcLocation();
        // Set after rcLocation returns but before any picker or crop result can arrive, so result
        // callbacks see this handler.
        this.mHandler = mHandler;
    }

    /**
     * URIs the picker returned; only the first is used, because takePicture allows one selection.
     */
    List<Uri> mSelected;

    /**
     * Handles three chained results: the picker result starts a crop, the crop result starts the
     * upload, and a return from the app settings screen retries the permission check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the chosen image is cropped to 4:3 with output at most 1080x1920 into a
        // file from FileUtils.getDiskCachePicture, and the cropper reports back under
        // UCrop.REQUEST_CROP.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK)
        {
            mSelected = Matisse.obtainResult(data);
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setHideBottomControls(true);
            options.setToolbarColor(getResources().getColor(R.color.black));
            options.setStatusBarColor(getResources().getColor(R.color.black));
            Log.d("Matisse", "mSelected: " + mSelected);
            UCrop.of(mSelected.get(0), Uri.fromFile(FileUtils.getDiskCachePicture(JsBridgeMethodWebViewActivity.this)))
                    .withAspectRatio(4, 3)
                    .withMaxResultSize(1080, 1920)
                    .withOptions(options)
                    .start(JsBridgeMethodWebViewActivity.this);
        }
        else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP)
        {
            Uri resultUri = UCrop.getOutput(data);
            String fileName = resultUri.getPath();
            // The last path segment becomes the upload file name, for example "/cache/pic/abc.jpg"
            // gives "abc.jpg".
            String[] split = fileName.split("/");
            File file = new File(fileName);
            updateImg(split[split.length - 1], file);
        }
        else if (resultCode == UCrop.RESULT_ERROR)
        {
            // The crop error is read but nothing is reported, so the page receives no answer in
            // this case.
            UCrop.getError(data);
        }
        else if (requestCode == RC_SETTINGS_STORAGE && resultCode == RESULT_OK)
        {
            // The settings screen is reached from onPermissionsDenied; coming back with RESULT_OK
            // asks for the storage and camera permissions again and opens the picker if they are
            // granted.
            rcLocation();
        }
    }

    /**
     * Image data kept between save and savePicture, so the save can proceed after a permission
     * prompt.
     */
    String   mPath               = "";
    /**
     * Request code for storage plus camera before opening the album; it matches the annotation on
     * rcLocation.
     */
    private static final int      RC_STORAGE          = 0;
    /**
     * Request code for storage alone before saving an image from the page; onPermissionsGranted
     * handles it.
     */
    private static final int      RC_SAVE_STORAGE     = 1;
    /**
     * Request code for the app settings screen shown when a permission is permanently denied;
     * onActivityResult checks for it.
     */
    private static final int      RC_SETTINGS_STORAGE = 125;
    /**
     * Order matters: onPermissionsDenied compares against index 0 for storage and index 1 for
     * camera to build its message.
     */
    private              String[] mPermissions        =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Opens the album directly when both permissions are held; otherwise it asks for them, and the
     * annotation makes the permission library call this method again once all are granted.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcLocation()
    {
        if (EasyPermissions.hasPermissions(this, mPermissions))
        {
            takePicture();
        }
        else
        {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied here and runs any method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        // RC_STORAGE opens the album through the annotated rcLocation once both are granted;
        // saving asks for storage alone.
        if (requestCode == RC_SAVE_STORAGE)
        {
            savePicture();
        }
    }

    /**
     * Only a permanent denial sends the user to app settings; an ordinary denial ends the flow
     * quietly, and a pending page callback gets no answer.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
        {
            // Builds the prompt one permission at a time: denying storage then camera gives
            // "应用需要读取手机存储权限相机权限".
            String title = "应用需要";
            for (int i = 0; i < perms.size(); i++)
            {
                if (perms.get(i).equals(mPermissions[0]))
                {
                    title += "读取手机存储";
                }
                else if (perms.get(i).equals(mPermissions[1]))
                {
                    title += "相机";
                }
                // Appended on every pass, including for a permission that matches neither entry.
                title += "权限";
            }
            // Uses RC_SETTINGS_STORAGE so the return from settings arrives in onActivityResult.
            new AppSettingsDialog.Builder(this, title)
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build()
                    .show();
        }
    }

    /**
     * Opens the Matisse picker for JPEG and PNG with camera capture allowed and one selection; its
     * result comes back as REQUEST_CODE_CHOOSE.
     */
    private void takePicture()
    {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        Matisse.from(JsBridgeMethodWebViewActivity.this)
                .choose(mimeTypes)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "om.ralbedor.cheyoutianxia.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dimen_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    /**
     * Uploads the cropped file as multipart form data with cmd=uploadfile and the file under
     * file1, then answers the page with the first returned path as "pic".
     */
    private void updateImg(String fileName, File file)
    {
        String url = Constants.APP_URL;
        // The file is sent as raw bytes with a generic binary type rather than an image type.
        RequestBody image = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "uploadfile")
                .addFormDataPart("file1", fileName, image)
                .build();
        addRequest(new NetBuilder.Builder<UploadFileBean>()
                .url(url)
                .param(body, "uploadfile")
                .clazz(UploadFileBean.class)
                .callback(new NetUICallBack<UploadFileBean>(this)
                {
                    @Override
                    public void uiSuccess(UploadFileBean productListBean)
                    {
                        List<String> path = productListBean.path;
                        // A missing or empty path list leaves mHandler uncompleted, so the page
                        // gets no answer.
                        if (null != path && path.size() > 0)
                        {
                            JSONObject json = new JSONObject();
                            try
                            {
                                json.put("pic", path.get(0));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            mHandler.complete(json);
                        }
                    }
                }).build());
    }

    //*******************************************邀请好友***********************************************
    private String inviteShareNote;

    /**
     * Fetches the invite data and keeps only the rule text that the rules dialog in loadData
     * shows.
     */
    private void queryInviteInfo()
    {
        String queryInviteInfo = PackagePostData.queryInviteInfo();
        addRequest(new NetBuilder.Builder<InviteBean>()
                .param(queryInviteInfo)
                .clazz(InviteBean.class)
                .callback(new NetUICallBack<InviteBean>(this)
                {
                    @Override
                    public void uiSuccess(InviteBean inviteBean)
                    {
                        inviteShareNote = inviteBean.detail.inviteShareNote;
                    }
                }.hide()).build());
    }


    //*********************************************二维码*********************************************
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Entry point for saving a page image; imgCode is base64 image data, optionally with a
     * data-URI prefix.
     */
    public void save(String imgCode)
    {
        // Stored first, because the save may run later from onPermissionsGranted after the prompt.
        mPath = imgCode;
        if (EasyPermissions.hasPermissions(this, permissions))
        {
            savePicture();
        }
        else
        {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_SAVE_STORAGE, permissions);
        }
    }

    /**
     * Decodes the stored base64 image, paints it over a white background and writes it as a JPEG
     * with a millisecond-time name in a folder under the public Pictures directory; the outcome
     * goes to callSaveStatus.
     */
    public void savePicture()
    {
        String imgCode = mPath;
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeps only what follows the first comma: "data:image/png;base64,AAAA" gives "AAAA".
        // Without a comma, indexOf gives -1, so the whole string is used.
        String base64Data = imgCode.substring(imgCode.indexOf(",") + 1, imgCode.length());
        String fileDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath() + File.separator + "我的小鱼二维码";
        File fileDirFile = new File(fileDir);
        if (!fileDirFile.exists())
        {
            // mkdir creates only the last folder level, and its result is not checked; a failure
            // shows up later as a failed file write.
            fileDirFile.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        // Base64 input that does not decode to an image makes decodeByteArray return null, which
        // is reported as a failed save below.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bm == null)
        {
            callSaveStatus(false, null);
            return;
        }

        for (int i = 0; i < bytes.length; ++i)
        {
            if (bytes[i] < 0)
            {//调整异常数据
                bytes[i] += 256;
            }
        }
        // A mutable ARGB_8888 copy is needed because Canvas can only draw into a mutable bitmap.
        Bitmap bpNew = bm.copy(Bitmap.Config.ARGB_8888, true);
        Canvas cs = new Canvas(bpNew);
        // White is painted first and the original drawn over it, so transparent areas of the image
        // come out white in the JPEG, which has no alpha.
        cs.drawColor(Color.WHITE);
        cs.drawBitmap(bm, 0, 0, null);
        File saveFile = new File(fileDirFile, fileName);
        try (FileOutputStream fos = new FileOutputStream(saveFile))
        {
            // Quality 100 with JPEG; a false result from compress is reported as failure without
            // any exception.
            if (bpNew.compress(Bitmap.CompressFormat.JPEG, 100, fos))
            {
                fos.flush();
                fos.close();
                callSaveStatus(true, saveFile);
            }
            else
            {
                callSaveStatus(false, null);
            }
        } catch (FileNotFoundException e)
        {
            callSaveStatus(false, null);
            e.printStackTrace();
        } catch (IOException e)
        {
            callSaveStatus(false, null);
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to index the file so it shows in gallery apps.
     */
    private void updateAlbum(File file)
    {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Downloads an image by URL through Glide and copies the cached file under a subfolder of the
     * public Pictures directory as IMG_<millis>.<extension>, reporting through callSaveStatus.
     */
    private void saveToFile(String url)
    {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Glide stores the image in its own cache at full size; the FutureTarget gives that cache
        // file once the download finishes.
        final FutureTarget<File> future = Glide.with(this)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // future.get() blocks until the download finishes, so the wait and the file copy are
        // passed to Utils.runOnThread rather than done in this method.
        Utils.runOnThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // A null or missing cache file returns without calling callSaveStatus, so the
                    // user sees no toast in that case.
                    File cacheFile = future.get();
                    if (null == cacheFile || !cacheFile.exists())
                    {
                        return;
                    }
                    String imageType = BitmapUtil.getExtension(cacheFile.getAbsolutePath());
                    String fileDir = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .getAbsolutePath() + File.separator + "小鱼";

                    File fileDirFile = new File(fileDir);
                    if (!fileDirFile.exists())
                    {
                        if (!fileDirFile.mkdirs())
                        {
                            callSaveStatus(false, null);
                            return;
                        }
                    }
                    // The extension comes from the cache file's path through
                    // BitmapUtil.getExtension, and the timestamp keeps repeated saves from
                    // overwriting one another.
                    String fileName = String.format("IMG_%s.%s", System.currentTimeMillis(), imageType);
                    File saveFile = new File(fileDirFile, fileName);
                    boolean copySuccess = StreamUtil.copyFile(cacheFile, saveFile);
                    callSaveStatus(copySuccess, saveFile);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    callSaveStatus(false, null);
                }
            }
        });
    }

    /**
     * Both save paths may finish off the UI thread, so toasts and the scan broadcast are posted
     * through runOnUiThread.
     */
    private void callSaveStatus(final boolean success, final File savePath)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (success)
                {
                    //保存成功
                    if (isDestroyed())
                    {
                        return;
                    }
                    Uri uri = Uri.fromFile(savePath);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(JsBridgeMethodWebViewActivity.this,
                            R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    //保存失败
                    Toast.makeText(JsBridgeMethodWebViewActivity.this,
                            R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
