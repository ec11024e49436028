/*
 * Shows one vehicle's recorded track for a single day on a map, together with that day's total
 * distance and fuel figures. onMapLoaded calls rcLocation, and onAfterLocation queries today's
 * track. The date arrows step the shown date back or forward and query again, with mDate's text as
 * the state they read and rewrite. queryVehicleTrack clears markLayer and asks for the stored
 * vehicle's points from 00:00 to 23:59 of the given date. On success it fills the two text fields
 * and then either draws the points and fits the map to them or, with no points, centres the camera
 * on a known position.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.maplib.BaseAmapFragment_;
import com.ralbedor.cheyoutianxia.maplib.data.MarkLayer;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.ui.activity.CarPathActivity;
import com.ralbedor.cheyoutianxia.util.TimeUtils;
import com.ralbedor.cheyoutianxia.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarPathFragment extends BaseAmapFragment_ {
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.tv_total_distance)
    TextView tv_total_distance;
    @BindView(R.id.tv_oil_consumption)
    TextView tv_oil_consumption;

    /**
     * Created in initViews with the yyyy-MM-dd pattern. onViewClicked parses mDate's text with it
     * and formats the stepped date back, so the text from TimeUtils.getTodayDate must use the same
     * pattern to parse.
     */
    private SimpleDateFormat formaterDate;

    /**
     * Holds the path points and the start and end times of the shown day; it is reused across
     * queries and cleared at the start of each one.
     */
    MarkLayer markLayer = new MarkLayer();

    public static CarPathFragment getInstance(){
        return new CarPathFragment();
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.mapFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_path;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        formaterDate = new SimpleDateFormat("yyyy-MM-dd");
        mDate.setText(TimeUtils.getTodayDate());
        // The cast requires the host to be CarPathActivity and throws ClassCastException for any
        // other host.
        CarPathActivity activity = (CarPathActivity) getActivity();
        activity.appBar.setNavigationTitle("车辆轨迹");
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        rcLocation();
    }

    @Override
    protected void onAfterLocation() {
        super.onAfterLocation();
        queryVehicleTrack(TimeUtils.getTodayDate());
    }

    /**
     * 查询车辆轨迹
     */
    private void queryVehicleTrack(String date) {
        // The layer's stored path and its marks are reset before the request goes out, so a new
        // date never adds to the previous day's points.
        if (markLayer != null) {
            markLayer.clearPath();
        }
        clearMarkLayer(markLayer);
        UserPreference pref = MyApplication.getPref();
        // A date text D is asked for as the range "D 00:00" to "D 23:59".
        String startTime = date + " 00:00";
        String endTime = date + " 23:59";
        String params = PackagePostData.queryVehicleTrack(pref.vehicleId, startTime, endTime);

        addRequest(new NetBuilder.Builder<String>()
                .param(params).clazz(String.class)
                .callback(new NetUICallBack<String>(getActivity()) {

                    @Override
                    public void uiSuccess(String text) {
                        // The reply can arrive after the screen has closed or the fragment has
                        // been removed, so it is dropped rather than written to views that are no
                        // longer shown.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        try {
                            JSONObject jBean = new JSONObject(text);
                            // A missing total shows "--"; a missing detail or point list is taken
                            // as a day without points.
                            JSONObject detailObj = jBean.optJSONObject("detail");
                            if (detailObj == null) detailObj = new JSONObject();
                            String trackMile = detailObj.optString("trackMile", "--");
                            String trackFuel = detailObj.optString("trackFuel", "--");
                            tv_total_distance.setText(trackMile);
                            tv_oil_consumption.setText(trackFuel);

                            //轨迹点
                            if (detailObj != null) {
                                JSONArray array = detailObj.optJSONArray("pointdata");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each point is an array read by position: 0 latitude, 1
                                        // longitude, 2 speed, 4 direction. PathPoint takes
                                        // longitude before latitude. A malformed entry throws, and
                                        // the catch below then ends handling, so points added
                                        // before it are not drawn.
                                        JSONArray pointArray = array.getJSONArray(i);
                                        double latitude = pointArray.getDouble(0);
                                        double longitude = pointArray.getDouble(1);
                                        double speed = pointArray.getDouble(2);
                                        pointArray.getString(3);
                                        int dir = pointArray.getInt(4);
                                        MarkLayer.PathPoint point = new MarkLayer.PathPoint(longitude, latitude, speed);
                                        point.setDir(dir);
                                        markLayer.addPath(point);
                                    }
                                    markLayer.setStartTime(startTime);
                                    markLayer.setEndTime(endTime);
                                    // Fitting and drawing run once, after the loop, with the
                                    // filled layer and its times.
                                    adjustMapBy(markLayer);
                                    printMarkLayer2(markLayer);
                                } else {
                                    // With no points, the camera goes to this fragment's location
                                    // fix if there is one, otherwise to the app-wide coordinates
                                    // when both are non-zero; with neither, the camera stays where
                                    // it is.
                                    if (mLocation != null) {
                                        changeCamera(mLocation.getLatitude(), mLocation.getLongitude(), defaultMapZoom);
                                    } else if (MyApplication.LAT != 0 && MyApplication.LNG != 0) {
                                        changeCamera(MyApplication.LAT, MyApplication.LNG, defaultMapZoom);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build());
    }

    @OnClick({R.id.img_date_right, R.id.img_date_left, R.id.date})
    public void onViewClicked(View view) {
        // Steps from the date currently shown, not from today. If parsing fails, the calendar
        // keeps the current time.
        int id = view.getId();
        String text = mDate.getText().toString();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formaterDate.parse(text));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (id) {
            case R.id.img_date_right:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                // A forward step past today is refused with a toast and leaves the date and map
                // unchanged; stepping back has no lower limit.
                if (calendar.getTime().getTime() > TimeUtils.getNewTodayDate().getTime()) {
                    ToastUtils.showLongToast(getActivity(), "选择时间不能大于今天");
                    return;
                }
                String right = formaterDate.format(calendar.getTime());
                mDate.setText(right);
                queryVehicleTrack(right);
                break;

            case R.id.img_date_left:
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                String left = formaterDate.format(calendar.getTime());
                mDate.setText(left);
                queryVehicleTrack(left);
                break;

            // Tapping the date text itself does nothing.
            case R.id.date:
                break;
        }
    }
}
