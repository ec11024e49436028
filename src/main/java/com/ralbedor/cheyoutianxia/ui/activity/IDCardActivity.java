/*
 * Walks the user through real-name verification on one screen. Tapping a photo slot records which
 * slot was tapped in mSide, asks for storage and camera permission, opens a one-image picker,
 * crops the result and uploads it. The server path that comes back is stored in mUrls. Submit
 * checks the name, the ID number and both paths in turn, and sends a request only when all four
 * are present. mSide is the only link between a tap and the later asynchronous crop result, so it
 * decides which slot an upload fills.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.UploadFileBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;
import com.ralbedor.cheyoutianxia.net.BaseBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.util.FileUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;
import com.ralbedor.cheyoutianxia.util.easypermissions.AfterPermissionGranted;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证: both ID card photos are uploaded first, then their paths go out with the name and
 * number; success returns RESULT_OK to the caller. The "tip" extra says why an earlier check
 * failed.
 */
public class IDCardActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    @BindView(R.id.img_front)
    ImageView mImgFront;
    @BindView(R.id.img_back)
    ImageView mImgBack;

    private static final int RC_STORAGE = 0;
    /**
     * Request code of the picker, matched in onActivityResult to start cropping.
     */
    private int REQUEST_CODE_CHOOSE = 101;
    /**
     * Camera is requested along with storage because the picker offers capturing a new photo.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Uploaded paths of the front (0) and back (1) photo; mSide is the one being picked.
     */
    private String[] mUrls = new String[2];
    /**
     * Written on each tap and read only when the crop returns. Tapping front, then back before a
     * crop finishes, makes the result fill slot 1.
     */
    private int mSide;

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        appBar.setNavigationTitle("实名认证");
        // The tip view keeps its layout visibility unless a non-empty tip is passed in.
        String tip = getIntent().getStringExtra("tip");
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setText(tip);
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card;
    }

    @OnClick({R.id.img_front, R.id.img_back, R.id.login_btn})
    public void onViewClicked(View view) {
        // Every id other than login_btn starts a pick, and every id other than img_front maps to
        // the back slot.
        if (view.getId() != R.id.login_btn) {
            mSide = view.getId() == R.id.img_front ? 0 : 1;
            rcLocation();
            return;
        }
        // Input is trimmed, so a name made only of spaces counts as empty.
        String name = mEtName.getText().toString().trim();
        String idNum = mEtIdCard.getText().toString().trim();
        // Only the first failing check is reported. For example, with an empty name and no photos,
        // just the name prompt shows.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(this, "请输入姓名");
        } else if (TextUtils.isEmpty(idNum)) {
            ToastUtils.showLongToast(this, "请输入身份证号");
        } else if (TextUtils.isEmpty(mUrls[0]) || TextUtils.isEmpty(mUrls[1])) {
            ToastUtils.showLongToast(this, "请上传身份证正反面照片");
        } else {
            insertRealNameAuth(name, idNum);
        }
    }

    @AfterPermissionGranted(RC_STORAGE)
    public void rcLocation() {
        // With both permissions the picker opens now. Without them only the prompt is shown, and
        // this call picks nothing.
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            // Allows JPEG and PNG, camera capture, exactly one image and a portrait picker, with
            // the result returned under REQUEST_CODE_CHOOSE.
            Matisse.from(this).choose(new HashSet<>(Arrays.asList(MimeType.JPEG, MimeType.PNG))).capture(true)
                    .captureStrategy(new CaptureStrategy(true, "om.ralbedor.cheyoutianxia.fileprovider"))
                    .maxSelectable(1).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(new GlideEngine()).forResult(REQUEST_CODE_CHOOSE);
        } else {
            EasyPermissions.requestPermissions(this, "应用需要读取手机存储,相机权限", RC_STORAGE, mPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions report the outcome to this activity's
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker and crop results chain together. The first picked item is cropped into a
        // cache file no larger than 1080 by 1920, and the crop result starts the upload. Cancelled
        // results and other request codes fall through and do nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The crop writes the picked image to a file, which the upload then sends.
            UCrop.of(Matisse.obtainResult(data).get(0), Uri.fromFile(FileUtils.getDiskCachePicture(this)))
                    .withMaxResultSize(1080, 1920).start(this);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The slot comes from mSide at the moment the crop returns, not from when the picker
            // was opened.
            updateImg(mSide, new File(UCrop.getOutput(data).getPath()));
        }
    }

    /**
     * Posts the file as a multipart form with cmd set to uploadfile and the bytes under file1.
     * side is captured here, so the callback fills the slot this call was made for.
     */
    private void updateImg(final int side, File file) {
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "uploadfile")
                .addFormDataPart("file1", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        addRequest(new NetBuilder.Builder<UploadFileBean>().url(Constants.APP_URL).param(requestBody, "uploadfile")
                .clazz(UploadFileBean.class).callback(new NetUICallBack<UploadFileBean>(this) {
                    @Override
                    public void uiSuccess(UploadFileBean bean) {
                        // A missing or empty path list leaves the slot unchanged, so submit keeps
                        // asking for photos. Only the first returned path is used.
                        if (bean.path != null && bean.path.size() > 0) {
                            mUrls[side] = bean.path.get(0);
                            ImageLoaderUtil.getInstance().loadImage(IDCardActivity.this, new ImageLoader.Builder()
                                    .imgView(side == 0 ? mImgFront : mImgBack).url(mUrls[side]).build());
                        }
                    }
                }).build());
    }

    /**
     * Front path, back path, name and number are passed to PackagePostData in that order.
     */
    private void insertRealNameAuth(String name, String idNum) {
        String param = PackagePostData.insertRealNameAuth(mUrls[0], mUrls[1], name, idNum);
        // Unlike the upload, no url is set on this request, and only uiSuccess is overridden.
        addRequest(new NetBuilder.Builder<BaseBean>().param(param).clazz(BaseBean.class)
                .callback(new NetUICallBack<BaseBean>(this) {
                    @Override
                    public void uiSuccess(BaseBean bean) {
                        ToastUtils.showLongToast(IDCardActivity.this, "提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }).build());
    }
}
