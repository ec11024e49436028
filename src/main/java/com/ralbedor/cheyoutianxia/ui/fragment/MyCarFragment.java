/*
 * Shows the bound vehicle on a map with its live readings: speed, engine RPM, dashboard mileage,
 * total fuel, average fuel and GPS time. A refresh event calls queryMyCars, which fetches the
 * user's cars and saves the first car's ids to shared preferences. It then calls startTask, which
 * runs getCarTrack at once and every 30 seconds on a Timer. Each position reply fills the text
 * views and either redraws the marker (addMark) or slides the existing one (startAnim) when the
 * car moved less than 500 m. loadData must run before startTask because it creates the Timer;
 * onPause cancels the task and onDestroy cancels the Timer and unregisters from EventBus.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.jaeger.library.StatusBarUtil;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.MyCarsBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryVehiclePositionBean;
import com.ralbedor.cheyoutianxia.event.LoginStatusEvent;
import com.ralbedor.cheyoutianxia.event.RefreshDashBoardEvent;
import com.ralbedor.cheyoutianxia.event.RefreshVehicleDataEvent;
import com.ralbedor.cheyoutianxia.maplib.BaseAmapFragment;
import com.ralbedor.cheyoutianxia.maplib.data.Mark;
import com.ralbedor.cheyoutianxia.maplib.data.MarkLayer;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.BindCarActivity;
import com.ralbedor.cheyoutianxia.ui.activity.CarDataActivity;
import com.ralbedor.cheyoutianxia.ui.activity.CarDetailListActivity;
import com.ralbedor.cheyoutianxia.ui.activity.CarPathActivity;
import com.ralbedor.cheyoutianxia.ui.activity.DetectionActivity;
import com.ralbedor.cheyoutianxia.ui.activity.LoginActivity;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.DialogHelper;
import com.ralbedor.cheyoutianxia.util.Logs;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Supplies the base map fragment with its TextureMapView and layout, and reuses its camera,
 * location, marker-layer and request helpers.
 */
public class MyCarFragment extends BaseAmapFragment {
    @BindView(R.id.mapView)
    TextureMapView mMapView;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_speed_unit)
    TextView mTvSpeedUnit;
    @BindView(R.id.tv_engine_rotate_speed)
    TextView mTvEngineRotateSpeed;
    @BindView(R.id.tv_engine_rotate_speed_unit)
    TextView mTvEngineRotateSpeedUnit;
    @BindView(R.id.tv_total_distance)
    TextView mTvTotalDistance;
    @BindView(R.id.tv_total_distance_unit)
    TextView mTvTotalDistanceUnit;
    @BindView(R.id.tv_oil_consumption)
    TextView mTvOilConsumption;
    @BindView(R.id.tv_oil_consumption_unit)
    TextView mTvOilConsumptionUnit;
    @BindView(R.id.tv_avage_oil_unit)
    TextView mTvAvageOilUnit;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_tiem)
    TextView mTvTiem;
    /**
     * Cleared by the first addMark call.
     */
    private boolean isFirst = true;
    /**
     * Makes the "no position" toast and recentering happen once per fragment instance; no code in
     * this class sets it back to true.
     */
    private boolean isMyLocation = true;
    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
    /**
     * Sizes are in dip because the second argument is true; the normal span sizes each label and
     * the small span sizes its unit line.
     */
    AbsoluteSizeSpan normalSizeSpan = new AbsoluteSizeSpan(12, true);
    AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(10, true);
    private String mTitle;
    private UserPreference mPreference;
    private MarkLayer markLayer;
    /**
     * Latest fix from getCarTrack; a zero latitude or longitude means the vehicle reported no
     * position.
     */
    private double mLat;
    private double mLng;
    /**
     * Previous valid fix, compared with the latest one to choose between a fresh marker and an
     * animated move; 0 means no fix yet.
     */
    private double mLastLat;
    private double mLastLng;
    /**
     * Travel status from the last position reply; "0" draws the marker without the img_zuan
     * overlay.
     */
    private String mTravelStatus;


    public static MyCarFragment getInstance() {
        return new MyCarFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check keeps a second
        // onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected TextureMapView getTextureMapView() {
        return mMapView;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Must exist before any marker work: addMark adds to it and startAnim looks markers up in
        // it by vehicle id.
        markLayer = new MarkLayer();

    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.main_color));
        SpannableStringBuilder builder = new SpannableStringBuilder("车速\n(KM/H)");
        // Span indices must match the label's length: "车速" has 2 characters, so 0..2 gets the
        // 12dip span and 2..end, the newline and "(KM/H)", gets the 10dip span. Changing a label
        // means changing its split index too.
        builder.setSpan(normalSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(smallSizeSpan, 2, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvSpeedUnit.setText(builder);
        SpannableStringBuilder builder1 = new SpannableStringBuilder("发动机转速\n(RPM)");
        // "发动机转速" is 5 characters, hence the split at 5; the three builders below follow the same
        // rule with 5, 3 and 4.
        builder1.setSpan(normalSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder1.setSpan(smallSizeSpan, 5, builder1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvEngineRotateSpeedUnit.setText(builder1);
        SpannableStringBuilder builder2 = new SpannableStringBuilder("仪表盘里程\n(KM)");
        builder2.setSpan(normalSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder2.setSpan(smallSizeSpan, 5, builder2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTotalDistanceUnit.setText(builder2);
        SpannableStringBuilder builder3 = new SpannableStringBuilder("总油耗\n(L)");
        builder3.setSpan(normalSizeSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder3.setSpan(smallSizeSpan, 3, builder3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvOilConsumptionUnit.setText(builder3);
        SpannableStringBuilder builder4 = new SpannableStringBuilder("平均油耗\n(L/100KM)");
        builder4.setSpan(normalSizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder4.setSpan(smallSizeSpan, 4, builder4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvAvageOilUnit.setText(builder4);
    }

    @Override
    public void loadData() {
        // The click handler reads login and device state from this object, so clicks depend on
        // loadData having run.
        mPreference = MyApplication.getPref();
        // Daemon timer for the polling task; startTask uses it without a null check, so it must be
        // created before queryMyCars succeeds.
        mTimer = new Timer(true);
    }

    @OnClick({R.id.img_car_detail, R.id.img_path, R.id.img_location, R.id.img_trouble, R.id.img_data, R.id.img_small, R.id.img_large})
    public void onViewClicked(View view) {
        // The four feature buttons apply the same checks in order: not logged in opens login, a
        // userType other than "1" or "3" shows a toast, and no device opens car binding. Only
        // after all three pass does the feature screen open.
        switch (view.getId()) {
            case R.id.img_car_detail:
                //车辆信息
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (!"1".equals(mPreference.userType) && !"3".equals(mPreference.userType)) {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                    return;
                }
                // The "from" extra tells BindCarActivity it was opened from this screen.
                if (TextUtils.isEmpty(mPreference.deviceId)) {
                    //没有设备时先去绑定车辆
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home_fragment");
                    ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    return;
                }
                ActivityUtils.openActivity(getActivity(), CarDetailListActivity.class);
                break;
            case R.id.img_path:
                //行程轨迹
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (!"1".equals(mPreference.userType) && !"3".equals(mPreference.userType)) {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                    return;
                }
                if (TextUtils.isEmpty(mPreference.deviceId)) {
                    //没有设备时先去绑定车辆
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home_fragment");
                    ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    return;
                }
                ActivityUtils.openActivity(getActivity(), CarPathActivity.class);
                break;
            case R.id.img_trouble:
                //故障检测
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (!"1".equals(mPreference.userType) && !"3".equals(mPreference.userType)) {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                    return;
                }
                if (TextUtils.isEmpty(mPreference.deviceId)) {
                    //没有设备时先去绑定车辆
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home_fragment");
                    ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    return;
                }
                ActivityUtils.openActivity(getActivity(), DetectionActivity.class);
                break;
            case R.id.img_data:
                //车辆数据
                if (TextUtils.isEmpty(mPreference.userId)) {
                    ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    return;
                }
                if (!"1".equals(mPreference.userType) && !"3".equals(mPreference.userType)) {
                    ToastUtils.showShortToast(mContext, "还没有绑定车辆，请联系管理员绑定车辆");
                    return;
                }
                if (TextUtils.isEmpty(mPreference.deviceId)) {
                    //没有设备时先去绑定车辆
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home_fragment");
                    ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                    return;
                }
                ActivityUtils.openActivity(getActivity(), CarDataActivity.class);
                break;
            case R.id.img_small:
                changeCamera(false);
                break;
            case R.id.img_large:
                changeCamera(true);
                break;
            case R.id.img_location:
                // Recenters on the user's own location and keeps the current zoom.
                changeMyCamera(getAMap().getCameraPosition().zoom);
                break;
        }
    }

    @Override
    protected void onAfterLocation() {
        super.onAfterLocation();
        Logs.d("HomeFragment", "method onAfterLocation()");
    }

    @Override
    protected void onAfterLocation_() {
        // Calls the base onAfterLocation rather than the underscore variant, then recenters on the
        // user's location at the current zoom.
        super.onAfterLocation();
        changeMyCamera(getAMap().getCameraPosition().zoom);
    }

    @Override
    public void loadData_() {
        // Starts the base class's location request; the location result reaches the
        // onAfterLocation hooks.
        rcLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private Timer mTimer;
    /**
     * The one active polling task; replaced on each startTask call because a cancelled TimerTask
     * cannot be scheduled again.
     */
    private TimerTask mTask;
    /**
     * Polling period in milliseconds: 30 * 1000 = 30000, so one position request every 30 seconds.
     */
    private static final int Task_Time = 30 * 1000;
    private String mVehicleId;
    private int mDirection;

    private void startTask() {
        // Cancels the previous task so repeated queryMyCars calls never leave two polls running at
        // once.
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                getCarTrack();

            }
        };
        if (mTask != null) {
            // Delay 0 runs the first poll right away on the Timer's thread, then repeats every
            // Task_Time ms; scheduling fails if mTimer was already cancelled in onDestroy.
            mTimer.schedule(mTask, 0, Task_Time);
        }
    }

    /**
     * Blanks the dashboard, removes the vehicle marker and recenters on the user's own location;
     * the polling task and last fix are left as they are.
     */
    public void setMyLocation() {
        mTvSpeed.setText("--");
        mTvEngineRotateSpeed.setText("--");
        mTvTotalDistance.setText("--");
        mTvOilConsumption.setText("--");
        mTvScore.setText("--");
        mTvTiem.setText("");
        if (markLayer != null)
            clear(markLayer);
        changeMyCamera(getAMap().getCameraPosition().zoom);
    }

    private void getCarTrack() {
        // Reads vehicleId and lpno from a fresh preference object on each poll, not from the
        // mPreference field.
        UserPreference mPreference = MyApplication.getPref();
        String param = PackagePostData.queryVehiclePosition(mPreference.vehicleId, mPreference.lpno);
        NetBuilder<QueryVehiclePositionBean> carTrackNetBuilder = new NetBuilder.Builder<QueryVehiclePositionBean>().param(param).clazz(QueryVehiclePositionBean.class)
                .callback(new NetUICallBack<QueryVehiclePositionBean>(getActivity()) {
                    @Override
                    public void uiSuccess(QueryVehiclePositionBean carTrackBean) {
                        // The reply can arrive after the fragment is gone, so views are touched
                        // only while the activity is alive and the fragment is attached.
                        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                            try {
                                String speed = StringUtils.formateTriping(carTrackBean.detail.posSpeed);
                                String mileage = StringUtils.formateTriping(carTrackBean.detail.mileage);
                                String sumFuels = StringUtils.formateTriping(carTrackBean.detail.sumFuels);
                                String engineSpeed = StringUtils.formateTriping(carTrackBean.detail.engineSpeed);
                                String gpsTime = StringUtils.formateTriping(carTrackBean.detail.gpsTime);
                                double latitude = carTrackBean.detail.latitude;
                                double longitude = carTrackBean.detail.longitude;
                                String averageFuel = carTrackBean.detail.averageFuel;
                                mLat = latitude;
                                mLng = longitude;
                                mTitle = gpsTime;
                                // Marker title, for example the GPS time followed by a newline and
                                // "31.2,121.5".
                                mTitle += "\n" + mLat + "," + mLng;
                                mTravelStatus = carTrackBean.detail.travelStatus;
                                // Raw heading text; addMark rounds it to an int rotation.
                                deOri = carTrackBean.detail.posForward;
                                mVehicleId = carTrackBean.detail.vehicleId;
                                mTvSpeed.setText(speed);
                                mTvEngineRotateSpeed.setText(engineSpeed);
                                mTvTotalDistance.setText(mileage);
                                mTvOilConsumption.setText(sumFuels);
                                mTvTiem.setText(gpsTime);
                                // The score view shows average fuel, with "0" when the reply has
                                // none.
                                mTvScore.setText(TextUtils.isEmpty(averageFuel) ? "0" : averageFuel);
                                // Either coordinate being 0 is treated as no position; only the
                                // first such reply recenters on the user at defaultMapZoom and
                                // shows the toast.
                                if (mLat == 0 || mLng == 0) {
                                    //当前车辆没有位置，只提示一次
                                    if (isMyLocation) {
                                        isMyLocation = false;
                                        changeMyCamera(defaultMapZoom);
                                        ToastUtils.showLongToast(getActivity(), "当前车辆没有位置");
                                    }

                                } else {
                                    // A full redraw happens when there is no previous fix or the
                                    // car has not moved; otherwise the distance between fixes
                                    // decides.
                                    if (mLastLat == 0 || mLastLng == 0 || (mLastLat == mLat && mLastLng == mLng)) {
                                        addMark();
                                    } else {
                                        // Straight-line distance in meters between the new and
                                        // previous fixes.
                                        float disance = AMapUtils.calculateLineDistance(new LatLng(mLat, mLng), new LatLng(mLastLat, mLastLng));
                                        // For example, 120 m slides the existing marker over 1.5
                                        // s, while 800 m replaces it with a new marker and moves
                                        // the camera.
                                        if (disance < 500) {
                                            startAnim(mLastLat, mLastLng, mLat, mLng);
                                        } else {
                                            addMark();

                                        }
                                    }
                                    // Updated only for valid fixes, so after a zero-position reply
                                    // the next valid fix is compared with the last valid one.
                                    mLastLat = mLat;
                                    mLastLng = mLng;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mTvScore.setText("--");
                            }
                        }
                    }
                }.hide()).build();
        addRequest(carTrackNetBuilder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatus(LoginStatusEvent event) {
    }

    /**
     * Binding changes and dashboard refresh requests both reload the car list, which restarts
     * polling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBindVehicle(RefreshVehicleDataEvent event) {
        queryMyCars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDashBoard(RefreshDashBoardEvent event) {
        queryMyCars();
    }

    public void queryMyCars() {
        if (mPreference == null)
            mPreference = MyApplication.getPref();
        // With no saved vehicle, the code sends no request: it blanks the dashboard, removes every
        // overlay from the map and recenters on the user.
        if (TextUtils.isEmpty(mPreference.vehicleId)) {
            mTvSpeed.setText("--");
            mTvEngineRotateSpeed.setText("--");
            mTvTotalDistance.setText("--");
            mTvOilConsumption.setText("--");
            mTvScore.setText("--");
            mTvTiem.setText("");
            aMap.clear();
            changeMyCamera(getAMap().getCameraPosition().zoom);
            return;
        }
        NetBuilder<MyCarsBean> myCarsNetBuilder = new NetBuilder.Builder<MyCarsBean>().param(PackagePostData.queryMyCars()).clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MyCarsBean myCarsBean) {
                        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                            // Only the first car in the list is used; its plate, device and
                            // vehicle ids replace the stored ones.
                            List<MyCarsBean.DetailBean.DataList> dataLists = myCarsBean.detail.dataList;
                            if (dataLists != null && dataLists.size() > 0) {
                                MyCarsBean.DetailBean.DataList dataList = dataLists.get(0);
                                SharedPreferences.Editor edit = UserPreference.getSharedPreferences(getActivity()).edit();
                                edit.putString("lpno", dataList.lpno);
                                edit.putString("deviceId", dataList.deviceId);
                                edit.putString("vehicleId", dataList.vehicleId);
                                // commit writes synchronously, so the ids are stored before the
                                // first poll starts.
                                edit.commit();
                                startTask();
                            } else {
                                // An empty or missing list asks the user to bind a car; the dialog
                                // button opens BindCarActivity the same way the click handler
                                // does.
                                DialogHelper.showDialog(getActivity(), "您还没有绑定车辆,请先绑定车辆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("from", "home_fragment");
                                        ActivityUtils.openActivity(getActivity(), BindCarActivity.class, bundle);
                                        dialogInterface.dismiss();
                                    }
                                }).show();
                            }
                        }
                    }

                    @Override
                    public void uiError(MyCarsBean carsBean) {
                        // On a server-reported error the map recenters on the user at the current
                        // zoom.
                        super.uiError(carsBean);
                        changeMyCamera(getAMap().getCameraPosition().zoom);
                    }

                    @Override
                    public void uiFauile(String errorMsg) {
                        super.uiFauile(errorMsg);
                    }
                }.hide()).build();
        addRequest(myCarsNetBuilder);
    }

    /**
     * Heading text from the last position reply; addMark uses 0 when it is empty or does not parse
     * as a number.
     */
    private String deOri;

    /**
     * Builds the marker icon by inflating main_mark and rendering it to a bitmap; true shows the
     * img_zuan overlay and false hides it.
     */
    protected Bitmap getMark(boolean statue) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.main_mark, null);
        ImageView img_zuan = (ImageView) view.findViewById(R.id.img_zuan);
        if (statue) {
            img_zuan.setVisibility(View.VISIBLE);
        } else {
            img_zuan.setVisibility(View.GONE);
        }

        return getViewBitmap(view);
    }

    /**
     * Replaces any earlier marker with a single one at mLat/mLng. A missing mTravelStatus draws
     * the overlay, as any status but "0" does. The first marker uses defaultMapZoom; later ones
     * keep the user's current zoom.
     */
    private void addMark() {
        // Only one vehicle marker is kept, so the layer is cleared before the new one is added.
        if (markLayer != null)
            clear(markLayer);
        Bitmap mark;
        if ("0".equals(mTravelStatus)) {//熄火
            mark = getMark(false);
        } else {
            mark = getMark(true);
        }
        Mark mMark = Mark.create(mark, mLat, mLng);
        mMark.setTitle(mTitle);
        int rotate = 0;
        try {
            if (!TextUtils.isEmpty(deOri)) {
                // Rounds the heading, for example "87.6" becomes 88; text that does not parse
                // leaves rotate at 0 after the exception is printed.
                rotate = (int) Math.round(Double.valueOf(deOri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMark.setDirect(rotate);
        // Keyed by vehicle id so that startAnim can find this marker on the next nearby fix.
        markLayer.addPoi(mVehicleId, mMark);
        printMarkLayer(markLayer, rotate);
        float zoom;
        if (isFirst) {
            zoom = defaultMapZoom;
            isFirst = false;
        } else {
            zoom = getAMap().getCameraPosition().zoom;
        }
        // Centers the camera on the new marker at the zoom chosen above.
        changeCamera(mLat, mLng, zoom);
    }

    /**
     * Moves the existing vehicle marker from the previous fix to the new one instead of redrawing
     * it, then makes the camera follow.
     */
    public void startAnim(double firstLat, double firstLon, final double secLat, final double secLon) {
        Mark mark = markLayer.getMap().get(mVehicleId);
        // Nothing happens if the marker has not been drawn on the map yet; getCarTrack still
        // records the new fix as the last one.
        if (mark == null || mark.getHolder() == null) {
            return;
        }
        Marker marker = (Marker) mark.getHolder();
        Bitmap icon;
        if ("0".equals(mTravelStatus)) {//熄火
            icon = getMark(false);
        } else {
            icon = getMark(true);
        }
        float angle = getRotate(new LatLng(firstLat, firstLon), new LatLng(secLat, secLon));
        mark.getDirection();
        // With bearing 0, moving north gives angle 0 and rotation 360, and moving east gives angle
        // 90 and rotation 270. The camera bearing is added so the icon matches the rotated map.
        marker.setRotateAngle(360 - angle + getAMap().getCameraPosition().bearing);
        // Copies the whole icon bitmap before handing it to the marker; the icon reflects the
        // current travel status.
        icon = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight());
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
        // 把标记平移到新位置
        LatLng drivePoint = new LatLng(secLat, secLon);
        TranslateAnimation translateAnimation = new TranslateAnimation(drivePoint);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // Linear 1.5 second slide to the new fix, well inside the 30 second poll period.
        translateAnimation.setDuration(1500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // Once the slide ends, the camera moves to the new fix and keeps the user's zoom.
                getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(secLat, secLon), getAMap().getCameraPosition().zoom));
            }
        });
        marker.setAnimation(translateAnimation);
        marker.startAnimation();
    }

    /**
     * Bearing in degrees from start to end, in the range -180..180. Latitude change is the x input
     * and longitude change is the y input to atan2, so north is 0 and east is 90; for example
     * (0,0) to (1,1) gives 45.
     */
    private float getRotate(LatLng start, LatLng end) {
        double deltaX = end.latitude - start.latitude;
        double deltaY = end.longitude - start.longitude;
        return (float) (Math.atan2(deltaY, deltaX) / Math.PI * 180);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is hidden; the Timer stays usable, and the shown
        // onResume does not restart polling, so it resumes only on a later queryMyCars success.
        if (mTimer != null && mTask != null)
            mTask.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after destruction do not reach this fragment's views.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Cancelling the Timer discards any scheduled task and ends its thread; the Timer cannot
        // schedule again after this.
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    protected int getLayoutId() {
        // Must contain every view id bound above and used in the click handler.
        return R.layout.fragment_car_real_time;
    }

}
