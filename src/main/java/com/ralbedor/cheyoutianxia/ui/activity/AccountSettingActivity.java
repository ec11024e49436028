/*
 * Shows and edits the signed-in user's profile: masked phone, nickname, invite code, avatar, app
 * version and identity-verification state, taken from the optional "detail" extra and the cached
 * UserPreference. Row clicks open editing screens, and results from the nickname and verification
 * screens are applied in onActivityResult. Changing the avatar chains a permission check, the
 * Matisse picker, a UCrop square crop, a multipart upload and then a profile update whose success
 * stores the new URL in preferences. A nickname result or a successful profile update sets
 * isUpdate, which makes Back return RESULT_OK.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CommonTextView;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryVehicleMileFuleListBean;
import com.ralbedor.cheyoutianxia.data.bean.UploadFileBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.PrefenrenceKeys;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.AndroidUtils;
import com.ralbedor.cheyoutianxia.util.FileUtils;
import com.ralbedor.cheyoutianxia.util.easypermissions.AfterPermissionGranted;
import com.ralbedor.cheyoutianxia.util.easypermissions.AppSettingsDialog;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountSettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.img_user_background)
    ImageView mImgUserBackground;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.ctv_my_invite_code)
    CommonTextView ctvMyInviteCode;
    @BindView(R.id.ll_authenticationStatus)
    LinearLayout llAuthentication;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_modifyLoginPwd)
    LinearLayout llModifyLoginPwd;
    @BindView(R.id.tv_authenticationStatus)
    TextView tvAuthent;
    /**
     * onActivityResult tells requests apart by these codes together with RC_SETTINGS_STORAGE and
     * UCrop.REQUEST_CROP, so the codes must stay distinct from one another.
     */
    private int REQUEST_CODE = 100;
    private int REQUEST_ID_CODE = 102;
    PersonalInfoBean.DetailBean detail;
    /**
     * Set by a returned nickname or a successful profile update; onBackPressed reads it to choose
     * RESULT_OK.
     */
    private boolean isUpdate = false;
    private int REQUEST_CODE_CHOOSE = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void handlerIntent() {
        super.handlerIntent();
        // May be null if the caller passed no "detail" extra (PersonInfoActivity passes none); the
        // view setup and click handlers then leave its fields out.
        detail = getIntent().getParcelableExtra("detail");
    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("个人信息");
        UserPreference pref = MyApplication.getPref();

        llModifyLoginPwd.setVisibility(View.GONE);
        // Only userType "1" gets the change-phone row; any other value, including empty, hides it.
        if ("1".equals(pref.userType)) {
            llAccount.setVisibility(View.VISIBLE);
        } else {
            llAccount.setVisibility(View.GONE);
        }
        if (detail != null) {
            ctvMyInviteCode.setRightTextString(detail.invitationCode);
            mTvNickName.setText(detail.nickName);
        }
        // Masks the middle four digits of an 11-digit run: "13812345678" becomes "138****5678".
        // Strings with no such run, such as "", are shown unchanged.
        String s = pref.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mTvAccount.setText(s);
        mTvVersion.setText("V" + AndroidUtils.getVersionName(this));
        // Without detail the URL is null and only the ic_person placeholder appears.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .imgView(mImgUserBackground)
                .url(detail == null ? null : detail.headImgURL)
                .placeHolder(R.drawable.ic_person)
                .build());
        // Verification state comes only from detail, so without it the row keeps its layout
        // defaults.
        if (detail == null) {
            return;
        }
        // Status "2" (pending) and "3" (verified) disable the row; "4" (rejected) and "1" (not yet
        // submitted) leave it clickable. Any other value changes nothing.
        if ("2".equals(detail.authStatus)) {
            llAuthentication.setEnabled(false);
            tvAuthent.setText("待审核");
        } else if ("3".equals(detail.authStatus)) {
            llAuthentication.setEnabled(false);
            tvAuthent.setText("已认证");
        } else if ("4".equals(detail.authStatus)) {
            llAuthentication.setEnabled(true);
            tvAuthent.setText("审核不通过");
        } else if ("1".equals(detail.authStatus)) {
            llAuthentication.setEnabled(true);
            tvAuthent.setText("待认证");
        }

    }


    private static final int RC_STORAGE = 0;
    private static final int RC_SETTINGS_STORAGE = 125;
    //定义运行时权限
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.CAMERA};

    @OnClick({R.id.ll_nick, R.id.ll_account, R.id.ll_modifyPwd, R.id.ll_authenticationStatus, R.id
            .ll_modifyLoginPwd, R.id.ll_head, 2131296318})
    public void onViewClicked(final View view) {
        // Ids bound in the annotation without a case here reach the end of the switch and do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_modifyLoginPwd:
                ActivityUtils.openActivity(this, ModifyLoginPasswordActivity.class);
                break;
            case R.id.ll_modifyPwd:
                ActivityUtils.openActivity(this, ModifyPassActivity.class);
                break;
            case R.id.ll_nick:
                // TYPE_EDIT 4 is passed to the editor along with the current nickname; the edited
                // name comes back under "NICK_NAME" through REQUEST_CODE.
                Bundle bundle = new Bundle();
                bundle.putString("NICK_NAME", detail == null ? null : detail.nickName);
                bundle.putInt("TYPE_EDIT", 4);
                ActivityUtils.openActivityForResult(this, EditAccountActivity.class, REQUEST_CODE,
                        bundle);
                break;
            case R.id.ll_account:
                ActivityUtils.openActivity(this, ChangePhoneActivity.class);
                break;
            case R.id.ll_authenticationStatus:
                // The rejection reason goes to the verification screen as "tip"; a successful
                // result returns through REQUEST_ID_CODE.
                Bundle bundle1 = new Bundle();
                bundle1.putString("tip", detail == null ? null : detail.noPassReason);
                ActivityUtils.openActivityForResult(this, IDCardActivity.class, REQUEST_ID_CODE,
                        bundle1);
                break;
            case R.id.ll_head:
                rcLocation();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Avatar flow: the picked image first goes to a square crop capped at 1080x1920,
        // written to the disk cache picture file.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The picker allows one item, so only the first Uri is cropped.
            mSelected = Matisse.obtainResult(data);
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setToolbarColor(getResources().getColor(R.color.black));
            options.setStatusBarColor(getResources().getColor(R.color.black));
            Log.d("Matisse", "mSelected: " + mSelected);
            // Crop output overwrites the disk cache picture file, and the REQUEST_CROP branch
            // reads the result back from its path.
            UCrop.of(mSelected.get(0), Uri.fromFile(FileUtils.getDiskCachePicture(this)))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(1080, 1920)
                    .withOptions(options)
                    .start(AccountSettingActivity.this);

        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The last path segment becomes the upload file name: "/cache/pic.jpg" gives
            // "pic.jpg".
            String path = UCrop.getOutput(data).getPath();
            String[] split = path.split("/");
            updateImg(split[split.length - 1], new File(path));

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //修改昵称
            if (!isFinishing()) {
                isUpdate = true;
                String result = data.getStringExtra("NICK_NAME");
                mTvNickName.setText(result);
            }
        } else if (requestCode == RC_SETTINGS_STORAGE && resultCode == Activity.RESULT_OK) {
            rcLocation();
        } else if (requestCode == REQUEST_ID_CODE && resultCode == Activity.RESULT_OK) {
            //身份认证成功的回调
            if (!isFinishing()) {
                llAuthentication.setEnabled(false);
                tvAuthent.setText("已认证");
            }
        }
    }

    /**
     * Lets EasyPermissions call this again automatically once RC_STORAGE permissions are all
     * granted; it alone opens the picker after a request.
     */
    @AfterPermissionGranted(RC_STORAGE)
    public void rcLocation() {
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            takePicture();
        } else {
            // The user's answer arrives in onRequestPermissionsResult and is routed from there.
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储," +
                    "相机权限", RC_STORAGE, mPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the receiver is what lets onPermissionsDenied run and rcLocation be
        // called again after the answer.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // rcLocation opens the picker once both are granted; a partial grant is not asked again
        // here, so a denial (handled in onPermissionsDenied) cannot make the request repeat.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing
        // until the avatar row is tapped again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String permission = "应用需要";
            // Builds the message one permission at a time: for storage then camera it yields
            // "应用需要读取手机存储权限相机权限".
            for (int i = 0; i < perms.size(); i++) {
                if (perms.get(i).equals(mPermissions[0])) {
                    permission = permission + "读取手机存储";
                } else if (perms.get(i).equals(mPermissions[1])) {
                    permission = permission + "相机";
                }
                permission = permission + "权限";
            }
            // The settings screen returns through RC_SETTINGS_STORAGE, which onActivityResult
            // turns into a fresh permission check.
            new AppSettingsDialog.Builder(this, permission)
                    .setRequestCode(RC_SETTINGS_STORAGE)
                    .build()
                    .show();
        }
    }

    private void takePicture() {
        // Limits choices to JPEG and PNG, with camera capture, one selection and portrait
        // orientation; the pick returns under REQUEST_CODE_CHOOSE.
        Set<MimeType> mimeTypes = new HashSet<MimeType>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);

        Matisse.from(this)
                .choose(mimeTypes)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "om.ralbedor.cheyoutianxia.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.dimen_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Uris returned by the picker; only the first is used.
     */
    List<Uri> mSelected;
    /**
     * Set when the upload succeeds and read later by the profile update's success callback, so it
     * must be assigned before updatePersonalInfo is called.
     */
    private String mHeadUrl;

    private void updateImg(final String name, File file) {
        // Sends a multipart form with "cmd"=uploadfile and the cropped file as "file1" in raw
        // bytes to Constants.APP_URL.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "uploadfile")
                .addFormDataPart("file1", name, requestBody);

        String url = Constants.APP_URL;
        addRequest(new NetBuilder
                .Builder<UploadFileBean>().url(url).param(builder.build(), "uploadfile").clazz
                        (UploadFileBean.class)
                .callback(new NetUICallBack<UploadFileBean>(this) {
                    @Override
                    public void uiSuccess(UploadFileBean bean) {
                        List<String> paths = bean.path;
                        // A null or empty path list leaves the avatar and the profile unchanged.
                        if (paths != null && paths.size() > 0) {
                            mHeadUrl = paths.get(0);
                            // Update type 5 sends only the new head URL; the other profile fields
                            // go as empty strings.
                            updatePersonalInfo("", "", "", "", mHeadUrl, 5);
                            ImageLoaderUtil.getInstance().loadImage(AccountSettingActivity.this, new ImageLoader.Builder()
                                    .imgView(mImgUserBackground)
                                    .url(mHeadUrl)
                                    .placeHolder(R.drawable.ic_person)
                                    .build());
                        }
                    }
                })
                .build());
    }

    private void updatePersonalInfo(String nickName, String sex, String birthday, String
            address, String headUrl, int updateType) {
        // The request is keyed by the cached userId and vehicleId, so both must be loaded in
        // preferences before this call.
        String postData = PackagePostData.updatePersonalInfo(
                MyApplication.getPref().userId,
                MyApplication.getPref().vehicleId,
                nickName, sex, birthday, address, headUrl, updateType);

        addRequest(new NetBuilder.
                Builder<QueryVehicleMileFuleListBean>().param(postData).clazz(QueryVehicleMileFuleListBean
                .class)
                .callback(new NetUICallBack<QueryVehicleMileFuleListBean>
                        (this) {
                    @Override
                    public void uiSuccess(QueryVehicleMileFuleListBean queryVehicleMileFuleListBean) {
                        // Only on success is the new avatar URL committed to preferences and
                        // isUpdate set.
                        isUpdate = true;
                        SharedPreferences.Editor editor = UserPreference.getSharedPreferences
                                (AccountSettingActivity.this).edit();
                        // Writing this key fires the change listener of any UserPreference
                        // registered on the default store, refreshing its headImgURL.
                        editor.putString(PrefenrenceKeys.headImgURL, mHeadUrl);
                        editor.commit();
                    }
                }.hide())
                .build());
    }

    @Override
    public void loadData() {

    }


    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // When something changed, the caller receives RESULT_OK; otherwise the default Back
        // behaviour applies.
        if (isUpdate) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
