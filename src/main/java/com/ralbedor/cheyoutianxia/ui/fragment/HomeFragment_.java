/*
 * Shows a vehicle's live position on a map, along with its speed, engine speed, odometer, fuel use
 * and GPS time. After a location fix, onAfterLocation calls queryMyCars. That stores the first
 * car's plate and ids, sets the title and calls startTask. The task then calls getCarTrack every
 * 30 seconds. Each response updates the text views and the shared position fields, then either
 * redraws the marker (addMark) or slides it (startAnim). The timer is created in loadData, the
 * task is cancelled in onPause and the timer in onDestroy, so loadData must run before startTask
 * schedules anything.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.MyCarsBean;
import com.ralbedor.cheyoutianxia.data.bean.QueryVehiclePositionBean;
import com.ralbedor.cheyoutianxia.maplib.BaseAmapFragment_;
import com.ralbedor.cheyoutianxia.maplib.data.Mark;
import com.ralbedor.cheyoutianxia.maplib.data.MarkLayer;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.CarDataActivity;
import com.ralbedor.cheyoutianxia.ui.activity.CarDetailListActivity;
import com.ralbedor.cheyoutianxia.ui.activity.CarPathActivity;
import com.ralbedor.cheyoutianxia.ui.activity.DetectionActivity;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.Logs;
import com.ralbedor.cheyoutianxia.util.StringUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//实时行车
public class HomeFragment_ extends BaseAmapFragment_ {

    /**
     * Polling period in milliseconds: the first query runs at once, then one every 30 seconds.
     */
    private static final int Task_Time = 30000;

    /**
     * Unit labels, each filled in initViews with a larger name line above a smaller unit line.
     */
    @BindView(R.id.tv_avage_oil_unit)
    TextView mTvAvageOilUnit;
    @BindView(R.id.tv_oil_consumption_unit)
    TextView mTvOilConsumptionUnit;
    @BindView(R.id.tv_total_distance_unit)
    TextView mTvTotalDistanceUnit;
    @BindView(R.id.tv_engine_rotate_speed_unit)
    TextView mTvEngineRotateSpeedUnit;
    @BindView(R.id.tv_speed_unit)
    TextView mTvSpeedUnit;

    /**
     * startTask schedules on this timer without creating one, so it relies on loadData having set
     * it.
     */
    private Timer mTimer;
    private TimerTask mTask;

    /**
     * Holds at most one Mark, keyed by the vehicle id. addMark clears the layer before adding, and
     * startAnim looks the marker up by mVehicleId.
     */
    private MarkLayer markLayer;

    /**
     * Latest accepted fix and status from getCarTrack, read afterwards by addMark and startAnim.
     */
    private double mLat;
    private double mLng;
    private String mTitle;
    private String mVehicleId;
    /**
     * A value of "0" selects the marker bitmap with img_zuan hidden; any other value shows it.
     */
    private String mTravelStatus;
    /**
     * Heading text from posForward, parsed and rounded into the marker direction by addMark.
     */
    private String deOri;
    private int mDirection;

    /**
     * The first addMark zooms to defaultMapZoom and later ones keep the user's zoom; isMyLocation
     * limits the "no position" toast and camera move to once.
     */
    private boolean isFirst = true;
    private boolean isMyLocation = true;

    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
    /**
     * Sizes are in dip because the second argument is true: 12 dip for the label name and 10 dip
     * for the unit part.
     */
    AbsoluteSizeSpan normalSizeSpan = new AbsoluteSizeSpan(12, true);
    AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(10, true);

    /**
     * Value views fed by getCarTrack; mTvScore receives the average fuel figure.
     */
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_tiem)
    TextView mTvTiem;
    @BindView(R.id.tv_total_distance)
    TextView mTvTotalDistance;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_oil_consumption)
    TextView mTvOilConsumption;
    @BindView(R.id.tv_engine_rotate_speed)
    TextView mTvEngineRotateSpeed;


    public static HomeFragment_ getInstance() {
        HomeFragment_ fragment = new HomeFragment_();
        return fragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Created before any response arrives, so addMark and startAnim find a layer to use.
        markLayer = new MarkLayer();
    }

    @Override
    public void initViews() {
        // Each split index equals the length of the label name. Here "车速" is 2 chars, so 0–2 gets
        // 12 dip and 2 to the end, newline included, gets 10 dip. For "发动机转速" the split is 5.
        SpannableStringBuilder speed = new SpannableStringBuilder("车速\n(KM/H)");
        speed.setSpan(normalSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        speed.setSpan(smallSizeSpan, 2, speed.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvSpeedUnit.setText(speed);

        SpannableStringBuilder rpm = new SpannableStringBuilder("发动机转速\n(RPM)");
        rpm.setSpan(normalSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        rpm.setSpan(smallSizeSpan, 5, rpm.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvEngineRotateSpeedUnit.setText(rpm);

        SpannableStringBuilder mileage = new SpannableStringBuilder("仪表盘里程\n(KM)");
        mileage.setSpan(normalSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mileage.setSpan(smallSizeSpan, 5, mileage.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTotalDistanceUnit.setText(mileage);

        SpannableStringBuilder sumFuels = new SpannableStringBuilder("总油耗\n(L)");
        sumFuels.setSpan(normalSizeSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sumFuels.setSpan(smallSizeSpan, 3, sumFuels.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvOilConsumptionUnit.setText(sumFuels);

        SpannableStringBuilder averageFuel = new SpannableStringBuilder("平均油耗\n(L/100KM)");
        averageFuel.setSpan(normalSizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        averageFuel.setSpan(smallSizeSpan, 4, averageFuel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvAvageOilUnit.setText(averageFuel);
    }

    @Override
    public void loadData() {
        // This is a daemon timer, so it does not keep the process alive. Each task is cancelled in
        // onPause and replaced when startTask is called again; the timer of an earlier load is
        // cancelled here, and the last one in onDestroy.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer(true);
    }

    /**
     * The two size buttons call changeCamera with true or false, and the location button recentres
     * at the current zoom. The other buttons each open an activity.
     */
    @OnClick({R.id.img_large, R.id.img_small, R.id.img_location, R.id.img_path, R.id.img_data, R.id.img_car_detail, R.id.img_trouble})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_large:
                changeCamera(true);
                break;
            case R.id.img_small:
                changeCamera(false);
                break;
            case R.id.img_location:
                changeMyCamera(getAMap().getCameraPosition().zoom);
                break;
            case R.id.img_path:
                ActivityUtils.openActivity(getActivity(), CarPathActivity.class);
                break;
            case R.id.img_data:
                ActivityUtils.openActivity(getActivity(), CarDataActivity.class);
                break;
            case R.id.img_car_detail:
                ActivityUtils.openActivity(getActivity(), CarDetailListActivity.class);
                break;
            case R.id.img_trouble:
                ActivityUtils.openActivity(getActivity(), DetectionActivity.class);
                break;
        }
    }


    @Override
    protected void onAfterLocation() {
        // Car lookup starts only after a location callback, which is also the only path in this
        // class that restarts polling.
        super.onAfterLocation();
        Logs.d("HomeFragment","method onAfterLocation()");
        queryMyCars();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_real_time;
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.mapFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause stops polling, and it restarts only when the location flow reaches
        // onAfterLocation, queryMyCars and startTask; nothing here schedules it directly.
        rcLocation();
    }

    /**
     * Cancelling the old task first keeps repeated queryMyCars responses from stacking parallel
     * polls. A new TimerTask is built each time because a cancelled TimerTask cannot be scheduled
     * again.
     */
    private void startTask() {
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
            mTimer.schedule(mTask, 0, Task_Time);
        }
    }

    /**
     * Previous accepted fix; zero means none yet, which sends the next valid fix through addMark.
     */
    private double mLastLat;
    private double mLastLng;

    /**
     * Runs on the timer thread. It only queues a request built from the stored vehicle id and
     * plate, and the UI work happens in uiSuccess.
     */
    private void getCarTrack() {
        UserPreference pref = MyApplication.getPref();
        String post = PackagePostData.queryVehiclePosition(pref.vehicleId, pref.lpno);
        addRequest(new NetBuilder.Builder<QueryVehiclePositionBean>()
                .param(post)
                .clazz(QueryVehiclePositionBean.class)
                .callback(new NetUICallBack<QueryVehiclePositionBean>(getActivity()) {
                    @Override
                    public void uiSuccess(QueryVehiclePositionBean bean) {
                        // A response may arrive after the fragment is detached or the activity is
                        // finishing; returning here keeps views and getActivity() from being
                        // touched then.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        try {
                            QueryVehiclePositionBean.DetailBean detail = bean.detail;

                            String speed = StringUtils.formateTriping(detail.posSpeed);
                            String mileage = StringUtils.formateTriping(detail.mileage);
                            String sumFuels = StringUtils.formateTriping(detail.sumFuels);
                            String engineSpeed = StringUtils.formateTriping(detail.engineSpeed);
                            String gpsTime = StringUtils.formateTriping(detail.gpsTime);
                            double latitude = detail.latitude;
                            double longitude = detail.longitude;
                            String averageFuel = detail.averageFuel;
                            mLat = latitude;
                            mLng = longitude;
                            mTitle = gpsTime;
                            // Marker title: the GPS time on one line, then "lat,lng", for example
                            // "31.2,121.5".
                            mTitle += ("\n" + mLat + "," + mLng);
                            mTravelStatus = detail.travelStatus;
                            deOri = detail.posForward;
                            mVehicleId = detail.vehicleId;

                            mTvSpeed.setText(speed);
                            mTvEngineRotateSpeed.setText(engineSpeed);
                            mTvTotalDistance.setText(mileage);
                            mTvOilConsumption.setText(sumFuels);
                            mTvTiem.setText(gpsTime);
                            // An empty average fuel value shows "0" instead of blank.
                            mTvScore.setText(TextUtils.isEmpty(averageFuel) ? "0" : averageFuel);

                            // A zero latitude or longitude counts as no position. The last fix is
                            // left unchanged, so the next valid one is drawn fresh with addMark.
                            if (mLat == 0 || mLng == 0) {
                                if (isMyLocation) {
                                    isMyLocation = false;
                                    changeMyCamera(defaultMapZoom);
                                    ToastUtils.showLongToast(getActivity(), "当前车辆没有位置");
                                }
                            } else {
                                //地图上添加Marker
                                if (mLastLat == 0 || mLastLng == 0 || (mLastLat == mLat && mLastLng == mLng)) {
                                    addMark();
                                } else {
                                    float distance = AMapUtils.calculateLineDistance(new LatLng(mLat, mLng), new LatLng(mLastLat, mLastLng));
                                    if (distance < 500) {
                                        startAnim(mLastLat, mLastLng, mLat, mLng);
                                    } else {
                                        addMark();
                                    }
                                }
                                // Updated only for non-zero fixes, so the distance test always
                                // compares two real positions.
                                mLastLat = mLat;
                                mLastLng = mLng;
                            }
                        } catch (Exception e) {
                            // Any failure while reading the response shows "--". Views set before
                            // the failure keep their new values.
                            mTvScore.setText("--");
                        }
                    }
                }.hide())
                .build());
    }

    /**
     * Only the first car in the list is used. Its plate and ids are committed synchronously to
     * SharedPreferences, and the plate becomes the app-bar title. An empty or null list starts no
     * polling.
     */
    private void queryMyCars() {
        String post = PackagePostData.queryMyCars();
        addRequest(new NetBuilder.Builder<MyCarsBean>()
                .param(post)
                .clazz(MyCarsBean.class)
                .callback(new NetUICallBack<MyCarsBean>(getActivity()) {
                    @Override
                    public void uiSuccess(MyCarsBean bean) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        List<MyCarsBean.DetailBean.DataList> dataList = bean.detail.dataList;
                        if (dataList != null && dataList.size() > 0) {
                            MyCarsBean.DetailBean.DataList firstItem = dataList.get(0);
                            SharedPreferences sp = UserPreference.getSharedPreferences(getActivity());
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("lpno", firstItem.lpno);
                            edit.putString("deviceId", firstItem.deviceId);
                            edit.putString("vehicleId", firstItem.vehicleId);
                            edit.commit();
                            // Cast requires the host activity to be a BaseActivity exposing
                            // appBar.
                            BaseActivity activity = (BaseActivity) getActivity();
                            activity.appBar.setNavigationTitle(firstItem.lpno);
                            startTask();
                        }
                    }
                }.hide())
                .build());
    }

    //获取mark的图片
    protected Bitmap getMark(boolean showZuan) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View inflate = inflater.inflate(R.layout.main_mark, null);
        ImageView imgZuan = (ImageView) inflate.findViewById(R.id.img_zuan);
        if (showZuan) {
            imgZuan.setVisibility(View.VISIBLE);
        } else {
            imgZuan.setVisibility(View.GONE);
        }
        return getViewBitmap(inflate);
    }

    /**
     * Clears the layer, builds the marker from the status bitmap, title and heading, stores it
     * under mVehicleId, draws the layer and centres the camera on the fix.
     */
    private void addMark() {
        if (markLayer != null) {
            clear(markLayer);
        }
        Mark mark = Mark.create(
                mTravelStatus.equals("0") ? getMark(false) : getMark(true),
                mLat,
                mLng);
        mark.setTitle(mTitle);
        // The heading defaults to 0 when deOri is empty or fails to parse; "87.6" rounds to 88.
        int des = 0;
        try {
            if (!TextUtils.isEmpty(deOri)) {
                Double desD = Double.valueOf(deOri);
                long round = Math.round(desD);
                des = (int) round;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mark.setDirect(des);
        markLayer.addPoi(mVehicleId, mark);
        super.printMarkLayer(markLayer);
        float zoom;
        if (isFirst) {
            zoom = defaultMapZoom;
            isFirst = false;
        } else {
            zoom = getAMap().getCameraPosition().zoom;
        }
        // Recentres on every redraw, at defaultMapZoom the first time and at the current zoom
        // afterwards.
        changeCamera(mLat, mLng, zoom);
    }

    //设置Marker 移动
    public void startAnim(double lastLatitude, double lastLongitude, final double latitude, final double longitude) {
        // Needs the marker already drawn by addMark. If it is missing or has no map holder,
        // nothing is drawn for this fix.
        Mark mark = markLayer.getMap().get(mVehicleId);
        Bitmap markBitmap;
        if (null == mark || null == mark.getHolder()) {
            return;
        } else {
            final Marker marker = (Marker) mark.getHolder();
            if (mTravelStatus.equals("0")) {
                markBitmap = getMark(false);
            } else {
                markBitmap = getMark(true);
            }
            // The heading comes from the displacement, not from deOri. Moving due east gives
            // rotate 90, so with map bearing 0 the angle is 270.
            float rotate = getRotate(new LatLng(lastLatitude, lastLongitude), new LatLng(latitude, longitude));
            float bearing = getAMap().getCameraPosition().bearing;
            marker.setRotateAngle(360 - rotate + bearing);
            // Swaps in a bitmap for the current travel status, using a copy of the freshly
            // rendered one.
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(markBitmap, 0, 0, markBitmap.getWidth(), markBitmap.getHeight())));
            //定义 Maker 动画
            LatLng endLatLng = new LatLng(latitude, longitude);
            // Linear 1.5-second slide to the new position; the camera follows only once it
            // finishes.
            TranslateAnimation animation = new TranslateAnimation(endLatLng);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // Recentres on the end point, keeping whatever zoom the camera has at that
                    // moment.
                    getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), getAMap().getCameraPosition().zoom));
                }
            });
            marker.setAnimation(animation);
            marker.startAnimation();
        }
    }

    //计算角度
    private float getRotate(LatLng start, LatLng end) {
        double xx = end.latitude - start.latitude;
        double yy = end.longitude - start.longitude;
        return (float) (Math.atan2(yy, xx) / Math.PI * 180);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the task is cancelled; the timer is kept so startTask can schedule on it after
        // resume.
        if (mTimer != null && mTask != null) {
            mTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled Timer accepts no more tasks, so startTask must not run after this.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
