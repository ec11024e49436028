/*
 * Runs the launch screen. It hides the title and status bar, starts the Getui push service, and
 * after one second starts a chain of server requests. queryInit stores the init settings and calls
 * autoLogin. autoLogin either opens the main page or calls postSign with the saved phone and
 * token. A successful sign-in goes to Sucess, which stores the user record and calls queryMyCars;
 * that stores the first car and opens the next page. Every branch of the chain ends by opening
 * another activity and calling finish(), so the splash page leaves the back stack. The token and
 * phone fields carry the saved credentials from autoLogin to postSign.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.InitBean;
import com.ralbedor.cheyoutianxia.data.bean.MyCarsBean;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.SigninBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.push.GetuiIntentService;
import com.ralbedor.cheyoutianxia.push.GetuiService;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;

import java.util.List;

/**
 * 类的描述: 启动页
 */

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Saved login token copied from the user preference by autoLogin. It stays null when
     * MyApplication.getPref() returns null, and null or empty means there is no session to
     * restore.
     */
    private String token;
    /**
     * User name from the same preference, sent alongside the token in postSign.
     */
    private String phone;

    /**
     * Android rejects requestWindowFeature once content has been added, so the title removal has
     * to happen in this pre-layout hook and not in initViews.
     */
    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        //隐藏状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar, so the splash layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing the application context rather than the activity ties the push setup to the app,
        // which lives on after this splash activity finishes.
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiService.class);//个推初始化
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);
        // The Handler is created on the main thread, so the runnable runs there 1000 ms later and
        // the splash layout stays visible for at least that second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user backed out during the delay, isFinishing() is true, no request is
                // sent, and no page opens after the user has left.
                if(!isFinishing()){
                    queryInit();
                }
            }
        }, 1000);
    }

    @Override
    public void loadData() {

    }

    /**
     * 查询
     */
    private void queryInit() {
        // First link of the chain; the request body comes from PackagePostData and the reply is
        // parsed as InitBean.
        String data = PackagePostData.queryInit();
        addRequest(new NetBuilder.Builder<InitBean>()
                .param(data)
                .clazz(InitBean.class)
                .callback(new NetUICallBack<InitBean>(this) {
                    @Override
                    public void uiSuccess(InitBean d) {
                        //缓存初始化信息
                        SharedPreferences login = getSharedPreferences("init_phone", MODE_PRIVATE);
                        SharedPreferences.Editor edit = login.edit();
                        // Each URL and the service phone are read from d.detail, so a success
                        // reply is expected to carry a detail object.
                        edit.putString("platformCustomerPhone", d.detail.platformCustomerPhone);
                        edit.putString("mallUrl", d.detail.mallUrl);
                        edit.putString("HBUrl", d.detail.HBUrl);
                        edit.putString("memberConpouUrl", d.detail.memberConpouUrl);
                        edit.putString("memberMallUrl", d.detail.memberMallUrl);
                        edit.putString("memberInviteUrl", d.detail.memberInviteUrl);
                        edit.putString("memberCenterUrl", d.detail.memberCenterUrl);
                        edit.putString("joinOperatorsUrl", d.detail.joinOperatorsUrl);
                        // commit() writes synchronously, so all eight values are saved before the
                        // sign-in step starts.
                        edit.commit();

                        // Sign-in is attempted only after the init info has been stored.
                        autoLogin();

                    }

                    @Override
                    public void uiError(InitBean res) {
                        super.uiError(res);
                        // Without the init info the main page still opens, so the user is not
                        // left on the splash page.
                        ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                        finish();
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        // A network failure is handled the same way as a server error: the main
                        // page opens without the init data.
                        ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                        finish();
                    }
                }.hide())
                .build());

    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Reads the saved session. This runs only from queryInit's success path.
        UserPreference pref = MyApplication.getPref();
        if (pref != null) {
            token = pref.token;
            phone = pref.userName;
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing preference and a blank token
        // both lead to the main page.
        if (!TextUtils.isEmpty(token)) {
            postSign();
        } else {
            //无登录信息,主页面
            ActivityUtils.openActivity(this, MainActivity.class);
            finish();
        }

    }

    /**
     * 登录
     */
    private void postSign() {
        String devId = "";

        // Payload is built from the phone and token that autoLogin just read.
        String data = PackagePostData.sign(phone, token, devId);
        addRequest(new NetBuilder.Builder<SigninBean>()
                .param(data)
                .clazz(SigninBean.class)
                .callback(new NetUICallBack<SigninBean>(this) {

                    @Override
                    public void uiSuccess(SigninBean d) {
                        // A successful sign-in hands the reply to Sucess, which saves it and
                        // continues to the car query.
                        Sucess(d);
                    }

                    @Override
                    public void uiError(SigninBean res) {
                        // A rejected sign-in clears the saved user data, so the next launch finds
                        // no token, and then the main page opens.
                        UserPreference.clearUsePre(SplashActivity.this);
                        ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                        finish();
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        // Unlike a failed init query, a network failure here also clears the saved
                        // user data before the main page opens.
                        UserPreference.clearUsePre(SplashActivity.this);
                        ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                        finish();
                    }
                }.hide())
                .build());
    }

    /**
     * 查询默认车
     */
    private void queryMyCars() {


        // Called only from Sucess, after the new user record has been committed.
        String data = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(data)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(this) {
                    @Override
                    public void uiSuccess(MyCarsBean d) {
                        // Only the first car in the list becomes the default. For example, with
                        // three cars only index 0's lpno, deviceId and vehicleId are saved.
                        List<MyCarsBean.DetailBean.DataList> dataList = d.detail.dataList;
                        // A null or empty list stores nothing and opens the main page.
                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList dataList1 = dataList.get(0);
                            if (dataList1 != null) {
                                // The car keys go into the same preference file that Sucess filled
                                // with the user record.
                                SharedPreferences.Editor edit = UserPreference.getSharedPreferences(SplashActivity.this).edit();
                                edit.putString("lpno", dataList1.lpno);
                                edit.putString("deviceId", dataList1.deviceId);
                                edit.putString("vehicleId", dataList1.vehicleId);
                                edit.commit();
                                ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                                finish();

                            } else {
                                //登录到首页面
                                ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                                finish();
                            }


                        } else {
                            //登录到首页面
                            ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void uiError(MyCarsBean res) {
                        //登录到首页面
                        ActivityUtils.openActivity(SplashActivity.this, MainActivity.class);
                        // A server error still ends on the main page, with no default car saved.
                        finish();
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        //登录到登录页面
                        ActivityUtils.openActivity(SplashActivity.this, LoginActivity.class);
                        finish();
                    }
                }.hide())
                .build());
    }

    /**
     * Nothing is done on grant or denial; the launch chain does not wait on either callback.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Called from postSign's success. It copies nine user fields from d.detail into the user
     * preference file and commits synchronously, so the saved record is complete before
     * queryMyCars sends its request.
     */
    public void Sucess(SigninBean d) {
        //存储用户数据
        SharedPreferences.Editor edit = UserPreference.getSharedPreferences(this).edit();
        edit.putString("userId", d.detail.userId);
        edit.putString("phone", d.detail.phone);
        edit.putString("token", d.detail.token);
        edit.putString("headImgURL", d.detail.headImgURL);
        edit.putString("userType", d.detail.userType);
        edit.putString("corpId", d.detail.corpId);
        edit.putString("corpName", d.detail.corpName);
        edit.putString("vipLevel", d.detail.vipLevel);
        edit.putString("userName", d.detail.userName);
        edit.commit();

        //查询我的车辆
        queryMyCars();


    }

    /**
     * 查询车辆信息
     */
    private void queryPersonalInfo() {

        // On success, opens BindCarActivity with lpno, vin, deviceId and the engine number; on
        // error or network failure, opens the login page. Each path that opens a page also
        // finishes this one.
        String data = PackagePostData.queryPersonalInfo();
        addRequest(new NetBuilder.Builder<PersonalInfoBean>()
                .param(data)
                .clazz(PersonalInfoBean.class)
                .callback(new NetUICallBack<PersonalInfoBean>(this) {
                    @Override
                    public void uiSuccess(PersonalInfoBean d) {

                        try{
                            PersonalInfoBean.DetailBean detail = d.detail;
                            Bundle args = new Bundle();
                            args.putString("lpno", detail.lpno);
                            args.putString("vin", detail.vin);
                            args.putString("deviceId", detail.deviceId);
                            // The engine number travels under the shorter key "engine", so
                            // BindCarActivity must read that key.
                            args.putString("engine", detail.engineNumber);
                            ActivityUtils.openActivity(SplashActivity.this, BindCarActivity.class, args);
                            finish();
                        }catch (Exception e){
                        }

                    }

                    @Override
                    public void uiError(PersonalInfoBean res) {
                        super.uiError(res);
                        // Both server errors and network failures here lead to the login page.
                        ActivityUtils.openActivity(SplashActivity.this, LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void uiFauile(String msg) {
                        super.uiFauile(msg);
                        ActivityUtils.openActivity(SplashActivity.this, LoginActivity.class);
                        finish();
                    }
                }.hide())
                .build());
    }

}
