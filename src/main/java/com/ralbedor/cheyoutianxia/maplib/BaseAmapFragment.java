/*
 * Shows an AMap map inside a lazily loaded fragment and draws marker layers, speed-coloured tracks
 * and polygons on it, while also tracking the device location. The subclass supplies the
 * TextureMapView, and onActivityCreated creates it and runs initMap, which sets up the map and
 * fills the 20-entry speed colour list. loadData_ then builds and starts an AMapLocationClient,
 * whose results reach onLocationChanged. Once the location permission is granted, the map's own
 * location layer is turned on, and its updates in onMyLocationChange write the shared
 * MyApplication.LAT/LNG. Lifecycle callbacks are forwarded to the map view, and onDestroy also
 * releases the location client.
 */
package com.ralbedor.cheyoutianxia.maplib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.maplib.data.Mark;
import com.ralbedor.cheyoutianxia.maplib.data.MarkLayer;
import com.ralbedor.cheyoutianxia.ui.fragment.BaseLazyLoadFragment;
import com.ralbedor.cheyoutianxia.util.easypermissions.AfterPermissionGranted;
import com.ralbedor.cheyoutianxia.util.easypermissions.AppSettingsDialog;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAmapFragment extends BaseLazyLoadFragment implements AMap.OnMapLoadedListener
        , AMap.OnMapClickListener, AMap.OnMyLocationChangeListener
        , AMapLocationListener, EasyPermissions.PermissionCallbacks {

    /**
     * Log tag shared with subclasses.
     */
    protected static final String TAG = "BaseAmapFragment";
    private TextureMapView mapView;
    protected AMap aMap;

    /**
     * Static, so a change to it applies to every instance; adjustMapBy uses it when a layer holds
     * exactly one mark.
     */
    public static int defaultMapZoom = 14;
    /**
     * Error code that AMapLocation reports for a successful fix; any other value is handled as a
     * failure in onLocationChanged.
     */
    private static final int SUCCESS_CODE = 0;

    private static final int RC_LOCATION = 0;
    /**
     * Compared in onActivityResult to detect a return from the app settings screen.
     */
    private static final int RC_SETTINGS_LOCATION = 125;
    protected String[] mPermissions = {
            "android.permission.ACCESS_FINE_LOCATION"
    };
    /**
     * Last known position, written by both onLocationChanged and onMyLocationChange, so it holds
     * whichever source reported most recently.
     */
    protected Location mLocation;
    /**
     * Cleared after the first successful fix, so onLocationSuccess fires only once per fragment
     * instance.
     */
    private boolean isFirstLoc = true;
    /**
     * Refresh interval in milliseconds for the map's location dot (5000 ms).
     */
    public final int LOCATION_TIME = 5 * 1000;

    private Marker pathStart;
    private Marker pathEnd;
    /**
     * Only the most recently drawn speed track is kept, so clear and clearMarkLayer can remove
     * just that one polyline.
     */
    Polyline polyline;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The view comes from the subclass, and onCreate must reach it before getMap is asked for
        // a controller.
        mapView = getTextureMapView();
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
        }

        // Runs before super.onActivityCreated, so the map is configured and the colour list filled
        // by the time the superclass's handling runs.
        initMap();

        super.onActivityCreated(savedInstanceState);
    }

    private AMapLocationClient mLocationClient;

    @Override
    protected void loadData_() {
        //init
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setHttpTimeOut(timeOut);
        mOption.setOnceLocation(onceOnly);
        // The interval matters only in continuous mode, so it is skipped for a single fix.
        if (!onceOnly)
            mOption.setInterval(interval);

        mLocationClient.setLocationOption(mOption);
        // Results come back to onLocationChanged on this fragment.
        mLocationClient.setLocationListener(this);
        startLoc();
    }

    //    ------------------ Amap -------------------------------------------------------------------

    @Override
    public void onMapLoaded() {
        Log.d(TAG, "onMapLoaded: ");
    }

    boolean onceOnly = false;
    long interval = 60000;  // 1 min
    long timeOut = 30000; // 30s

    /**
     * Speed legend colours, filled in initMap in legend order (5, 10, … 100), giving indices 0 to
     * 19. printMarkLayer2 indexes into it, so initMap must have run first.
     */
    private List<Integer> colores = new ArrayList<>();

    public void initMap() {
        // Re-reads the controller, so the map is configured even when it was already fetched in
        // onActivityCreated.
        aMap = mapView.getMap();// 初始化地图控制器对象

        aMap.getUiSettings().setZoomControlsEnabled(false); // 关闭自带放大缩小
        aMap.getUiSettings().setRotateGesturesEnabled(false);   //禁止旋转

        aMap.setOnMapLoadedListener(this);  //地图加载完成监听
        aMap.setOnMapClickListener(this);

        aMap.setOnMyLocationChangeListener(this);   // 设置定位监听,位置信息发生改变时触发

        // Exactly 20 colours are added, and the speed-to-index caps of 3, 15 and 19 in
        // printMarkLayer2 depend on that count.
        colores.add(getResources().getColor(R.color.loc_legend_5));
        colores.add(getResources().getColor(R.color.loc_legend_10));
        colores.add(getResources().getColor(R.color.loc_legend_15));
        colores.add(getResources().getColor(R.color.loc_legend_20));
        colores.add(getResources().getColor(R.color.loc_legend_25));
        colores.add(getResources().getColor(R.color.loc_legend_30));
        colores.add(getResources().getColor(R.color.loc_legend_35));
        colores.add(getResources().getColor(R.color.loc_legend_40));
        colores.add(getResources().getColor(R.color.loc_legend_45));
        colores.add(getResources().getColor(R.color.loc_legend_50));
        colores.add(getResources().getColor(R.color.loc_legend_55));
        colores.add(getResources().getColor(R.color.loc_legend_60));
        colores.add(getResources().getColor(R.color.loc_legend_65));
        colores.add(getResources().getColor(R.color.loc_legend_70));
        colores.add(getResources().getColor(R.color.loc_legend_75));
        colores.add(getResources().getColor(R.color.loc_legend_80));
        colores.add(getResources().getColor(R.color.loc_legend_85));
        colores.add(getResources().getColor(R.color.loc_legend_90));
        colores.add(getResources().getColor(R.color.loc_legend_95));
        colores.add(getResources().getColor(R.color.loc_legend_100));

    }

    /**
     * Supplies the map view from the subclass layout, and every map call in this class goes
     * through it.
     */
    protected abstract TextureMapView getTextureMapView();

    @Override
    public void onMapClick(LatLng latLng) {

    }

    public AMap getAMap() {
        return aMap;
    }

    /**
     * Turns on the map's own location layer, which then feeds onMyLocationChange. The hook
     * onAfterLocation runs even when aMap is null.
     */
    protected void initMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(LOCATION_TIME);
        // The location type constant is passed through unchanged from here to the style.
        myLocationStyle.myLocationType(0);   // 定位蓝点类型
        if (aMap != null) {
            aMap.setMyLocationStyle(myLocationStyle);   //定位圆点样式
            aMap.setMyLocationEnabled(true);    //显示定位层并可触发定位
        }

        onAfterLocation();
    }

    protected void onAfterLocation() {
    }

    /**
     * The null checks here and in stopLoc and destroyLoc make these calls no-ops before loadData_
     * has created the client.
     */
    public void startLoc() {
        if (mLocationClient != null)
            mLocationClient.startLocation();
    }

    public void stopLoc() {
        if (mLocationClient != null)
            mLocationClient.stopLocation();
    }

    public void destroyLoc() {
        if (mLocationClient != null)
            mLocationClient.onDestroy();
    }

    protected void onLocationFail() {
    }

    protected void onLocationSuccess(AMapLocation aMapLocation) {

    }

    protected void onAfterLocation_() {
    }

    /**
     * Updates the global coordinates in MyApplication on every report from the map's location
     * layer, then calls the subclass hook.
     */
    @Override
    public void onMyLocationChange(Location location) {
        mLocation = location;
        MyApplication.LAT = this.mLocation.getLatitude();
        MyApplication.LNG = this.mLocation.getLongitude();
        onAfterLocation_();
    }

    /**
     * Tilt is forced to 0, so the camera always looks straight down at the target.
     */
    public CameraUpdate createCameraUpdate(double lat, double lng, float zoom) {
        return CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(zoom).tilt(0f).build());
    }

    protected void changeCamera(double lat, double lng, float zoom) {
        changeCamera(createCameraUpdate(lat, lng, zoom), null, false);
    }

    /**
     * Does nothing until a location is known. Either coordinate being exactly 0 is read as no
     * position yet, so the camera stays put.
     */
    protected void changeMyCamera(float zoom) {
        if (mLocation != null)
            if (mLocation.getLatitude() != 0 && mLocation.getLongitude() != 0) {
                changeCamera(createCameraUpdate(mLocation.getLatitude(), mLocation.getLongitude(), zoom), null, false);
            }
    }

    protected void animateCamera(double lat, double lng, float zoom) {
        changeCamera(createCameraUpdate(lat, lng, zoom), null, true);
    }

    /**
     * 移动地图视角的方法
     */
    public void changeCamera(CameraUpdate update, AMap.CancelableCallback callback,
                             boolean isAnimate) {
        // Animation always takes 1500 ms, and the callback is used only on this branch; a plain
        // move ignores it.
        if (isAnimate) {
            aMap.animateCamera(update, 1500, callback);
        } else {
            aMap.moveCamera(update);
        }
    }

    /**
     * Steps the zoom by one level from the current camera zoom; for example, zoom 14 becomes 15 or
     * 13.
     */
    public void changeCamera(boolean isUp) {
        if (isUp) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom + 1));
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom - 1));
    }

    /**
     * Adds one marker per mark, all turned by the same rotateAngle, and stores each marker back on
     * its mark as the holder so clear and clearMarkLayer can remove it later.
     */
    protected void printMarkLayer(MarkLayer markLayer, int rotateAngle) {
        LatLng latLng;
        Mark mark;
        Marker marker = null;
        for (String key : markLayer.getMap().keySet()) {
            mark = markLayer.getMap().get(key);
            latLng = new LatLng(mark.getLat(), mark.getLng());
            // An icon resource id takes priority over a bitmap. A mark with neither gets no marker,
            // and setHolder receives null.
            if (mark.getIconRecouse() != 0)
                marker = addMarker(latLng, mark.getTitle(), mark.getIconRecouse(), rotateAngle);
            else if (mark.getBitmap() != null)
                marker = addMarker(latLng, mark.getTitle(), mark.getBitmap(), rotateAngle);
            else
                marker = null;
            mark.setHolder(marker);
        }
    }

    protected void printMarkLayer2(MarkLayer markLayer) {
        LatLng latLng;
        Mark mark;
        Marker marker;
        Bitmap.Config bmpConf;
        for (String key : markLayer.getMap().keySet()) {
            mark = markLayer.getMap().get(key);
            latLng = new LatLng(mark.getLat(), mark.getLng());
            // Bitmap.getConfig returns null for formats it cannot describe, so ARGB_8888 is used
            // then. The icon is copied, so the marker does not use the mark's own bitmap instance.
            bmpConf = mark.getIcon().getConfig();
            if (bmpConf == null) {
                bmpConf = Bitmap.Config.ARGB_8888;
            }
            marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(mark.getTitle())
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(mark.getIcon().copy(bmpConf, mark.getIcon().isMutable()))));
            // Attaching the mark lets code that receives this marker get back to its data.
            marker.setObject(mark);
            mark.setHolder(marker);
        }
        // Builds a single gradient polyline with one colour per kept point, so colours blend
        // between neighbouring points.
        if (!markLayer.getPathLayer().isEmpty()) {
            List<PathWithSpeed> polylineOptionsList = new ArrayList<>();
            List<Integer> keptIndices = new ArrayList<>();
            LatLng pre = null;
            // 跳过与上一点距离不超过5米的点
            for (int i = 0; i < markLayer.getPathLayer().size(); i++) {
                LatLng cur = new LatLng(markLayer.getPathLayer().get(i).getLat(), markLayer.getPathLayer().get(i).getLng());
                double speed = markLayer.getPathLayer().get(i).getSpeed();
                // pre is set only to kept points, so the 5 m test compares against the last kept
                // point and a slow, dense track still keeps a point every 5 m.
                if (pre == null || AMapUtils.calculateLineDistance(pre, cur) > 5) {
                    PathWithSpeed option = new PathWithSpeed();
                    option.setPos(cur);
                    option.setSpeed(speed);
                    polylineOptionsList.add(option);
                    // keptIndices records which raw indices survived the distance filter.
                    keptIndices.add(i);
                    pre = cur;
                }
            }

            List<Integer> colors = new ArrayList<>();
            PolylineOptions thickLine = new PolylineOptions();
            for (int i = 0; i < polylineOptionsList.size(); i++) {
                PathWithSpeed pathWithSpeed = polylineOptionsList.get(i);
                thickLine.add(pathWithSpeed.getPos());
                // 颜色
                if (pathWithSpeed.getSpeed() > 60) {
                    // Over 60 km/h uses indices 16 to 19, one step per 5 km/h: speed 70 gives
                    // (10/5)+16 = 18, and anything from 75 up is capped at 19.
                    colors.add(new Integer(colores.get(Math.min((int) ((pathWithSpeed.getSpeed() - 60) / 5) + 16, 19))));
                } else if (pathWithSpeed.getSpeed() > 20) {
                    // Between 20 and 60 uses indices 4 to 15, one step per 3.33: speed 40 gives
                    // (int)(20/3.33)+4 = 10. Speed 60 computes 16, which is capped to 15.
                    colors.add(new Integer(colores.get(Math.min((int) ((pathWithSpeed.getSpeed() - 20) / 3.33) + 4, 15))));
                } else {
                    // Up to 20 uses indices 0 to 3: speed 12 gives (int)(12/5) = 2, and speed 20
                    // computes 4, which is capped to 3.
                    colors.add(new Integer(colores.get(Math.min((int) (pathWithSpeed.getSpeed() / 5), 3))));
                }
            }
            // colorValues pairs each colour with the point at the same position, so colors and
            // thickLine must grow together, as they do in the loop above.
            thickLine.colorValues(colors).useGradient(true).width(20);
            polyline = aMap.addPolyline(thickLine);

            // start
            MarkLayer.PathPoint pathPoint = markLayer.getPathLayer().get(0);
            // end
            pathPoint = markLayer.getPathLayer().get(markLayer.getPathLayer().size() - 1);
        }
    }

    /**
     * 调整当前地图到合适的视角可见
     */
    public void adjustMapBy(MarkLayer markLayer) {
        // Set once any mark or path point is added to the bounds. With neither present, the camera
        // is left alone.
        boolean isAjust = false;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (!markLayer.getMap().isEmpty()) {
            // A single mark cannot form a meaningful bounds box, so the camera centres on it at
            // defaultMapZoom and returns, leaving out any path points.
            if (markLayer.getMap().size() == 1) {
                Iterator<Mark> iterator = markLayer.getMap().values().iterator();
                if (iterator.hasNext()) {
                    Mark mark = iterator.next();
                    changeCamera(mark.getLat(), mark.getLng(), defaultMapZoom);
                    return;
                }
            }

            for (Mark data : markLayer.getMap().values()) {
                builder.include(new LatLng(data.getLat(), data.getLng()));
                isAjust = true;
            }
        }

        // Path points are added to the bounds even when there are no marks, so a track on its own
        // is still framed.
        for (MarkLayer.PathPoint pathPoint : markLayer.getPathLayer()) {
            builder.include(new LatLng(pathPoint.getLat(), pathPoint.getLng()));
            isAjust = true;
        }

        if (isAjust) {
            int padding = (int) getResources().getDimension(R.dimen.dimen_40);
            // Fits the bounds into a fixed 1080 × 700 pixel area, keeping the dimen_40 resource
            // padding from the edges.
            changeCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 1080, 700, padding),
                    null, false);
        }
    }

    /**
     * Removes the markers and resets each holder but keeps the layer's data, so the layer can be
     * drawn again with printMarkLayer or printMarkLayer2.
     */
    protected void clearMarkLayer(MarkLayer markLayer) {
        for (Mark mark : markLayer.getMap().values()) {
            if (mark.getHolder() != null) {
                (((Marker) mark.getHolder())).remove();
                mark.setHolder(null);
            }
        }

        if (this.polyline != null) {
            this.polyline.remove();
        }
    }

    //    ------------------ Builder ----------------------------------------------------------------

    /**
     * 添加定位标签
     */
    protected Marker addMarker(LatLng latLng, String title, int idOfRecource, int rotationZ) {
        // Rotation is applied after the marker is added, through Marker.setRotateAngle.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(BitmapDescriptorFactory.fromResource(idOfRecource));

        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(rotationZ);
        return marker;
    }

    protected Marker addMarker(LatLng latLng, String title, Bitmap bitmap, int rotationZ) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(rotationZ);
        return marker;
    }

    /**
     * Removes the drawn markers and the track polyline, then empties the layer itself, so the
     * layer data cannot be redrawn afterwards.
     */
    protected void clear(MarkLayer markLayer) {
        for (Mark mark : markLayer.getMap().values()) {
            if (mark.getHolder() != null)
                ((Marker) mark.getHolder()).remove();
        }
        if (this.polyline != null) {
            this.polyline.remove();
        }
        markLayer.clear();
    }

    //    ------------------ Path -------------------------------------------------------------------

    protected Polygon printPolygonOptionsPath(MarkLayer markLayer, PolygonOptions polygonOptions) {
        if (!markLayer.getPathLayer().isEmpty()) {
            for (MarkLayer.PathPoint pathPoint : markLayer.getPathLayer()) {
                polygonOptions.add(new LatLng(pathPoint.getLat(), pathPoint.getLng()));
            }
            return aMap.addPolygon(polygonOptions);
        }
        return null;
    }

    /**
     * Builds a stroke and fill style only; callers pass the result to printPolygonOptionsPath,
     * which adds the points.
     */
    public static PolygonOptions createPolygonOptions(int width, @ColorInt int strokeColor, @ColorInt int fillColor) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.strokeColor(strokeColor)
                .strokeWidth(width)
                .fillColor(fillColor);
        return polygonOptions;
    }

    //    ----------------- Permission --------------------------------------------------------------

    // --------------------- EasyPermissions -----------------------

    @AfterPermissionGranted(RC_LOCATION)
    public void rcLocation() {
        // When the permission is missing, the request goes out with RC_LOCATION, and the
        // annotation lets EasyPermissions call this method again once it is granted.
        if (EasyPermissions.hasPermissions(getActivity(), mPermissions)) { //有权限
            // 已经申请过权限，做想做的事
            initMyLocation();

        } else { //没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, doPermission(), RC_LOCATION, mPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs for any request code, since the only permission requested here is location.
        initMyLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked the "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(getActivity(), doPermission())
                    .build().show();
        }
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its natural size, and layout at (0,0) with
     * that size is required before the drawing cache holds anything. The returned bitmap comes
     * from the view's drawing cache.
     */
    public static Bitmap getViewBitmap(View view) {
        //调用measure强制重绘
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        //调用layout指定其上下左右的坐标轴值
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        //构建绘图缓存
        view.buildDrawingCache();
        //获取绘图缓存中的 Bitmap 对象并返回
        return view.getDrawingCache();
    }

    /**
     * Rationale text shown both in the permission request and in the settings dialog.
     */
    private String doPermission() {
        return "应用需要读取位置信息权限";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-runs the permission check after a return from settings, which turns on the location
        // layer when the permission is now granted.
        if (requestCode == RC_SETTINGS_LOCATION) {    // 设置权限成功了
            if (resultCode == Activity.RESULT_OK) {
                rcLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The TextureMapView must receive every lifecycle event, both here and in the overrides
        // below, for the map to render and release its resources.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the location client after the map view; it stays a no-op if loadData_ never
        // ran.
        destroyLoc();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results are ignored, and every failed result calls onLocationFail. Each success
        // updates mLocation, but only the first one triggers onLocationSuccess.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == SUCCESS_CODE) {
                // 定位成功
                if (aMapLocation.getErrorCode() == SUCCESS_CODE) {
                    mLocation = aMapLocation;
                    //可在其中解析amapLocation获取相应内容。
                    if (isFirstLoc) {
                        onLocationSuccess(aMapLocation);
                        isFirstLoc = false;
                    }
                }
            } else {
                onLocationFail();
            }
        }
    }

    /**
     * One kept track point with its speed, used by printMarkLayer2. It also carries its own
     * polyline options and speed list, which the colour methods below work on.
     */
    private static class PathWithSpeed {

        private LatLng pos;
        private double speed;
        private static int[] colorTable;

        private PolylineOptions option;
        private List<Double> speedList = new ArrayList<>();

        private PathWithSpeed() {
            option = new PolylineOptions();
            option.width(14);
        }

        /**
         * Fills the static colour table shared by all instances, so it must run before either
         * checkColor overload.
         */
        private static void init(Resources resources) {
            colorTable = new int[12];

            colorTable[0] = resources.getColor(R.color.loc_legend_10);
            colorTable[1] = resources.getColor(R.color.loc_legend_20);
            colorTable[2] = resources.getColor(R.color.loc_legend_30);
            colorTable[3] = resources.getColor(R.color.loc_legend_40);
            colorTable[4] = resources.getColor(R.color.loc_legend_50);
            colorTable[5] = resources.getColor(R.color.loc_legend_60);
            colorTable[6] = resources.getColor(R.color.loc_legend_70);
            colorTable[7] = resources.getColor(R.color.loc_legend_80);
            colorTable[8] = resources.getColor(R.color.loc_legend_90);
            colorTable[9] = resources.getColor(R.color.loc_legend_100);
        }

        public void addPoint(LatLng latLng, double speed) {
            option.add(latLng);
            speedList.add(speed);
        }

        public LatLng getPos() {
            return pos;
        }

        public void setPos(LatLng pos) {
            this.pos = pos;
            speedList.add(speed);
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        /**
         * Averages the collected speeds and picks one colour per 10 km/h, capped at index 11; for
         * example, an average of 35 selects colorTable[3].
         */
        public void checkColor() {
            double sum = 0;
            for (Double item : speedList)
                sum += item;
            sum /= speedList.size();
            option.color(colorTable[Math.min((int) (sum / 10), 11)]).width(20);
        }

        public void addColor() {
            double speed1 = this.speed;
            List<Integer> colors = new ArrayList<Integer>();
        }

        /**
         * Draws a two-point segment from the other point to this one, blending from the other
         * point's speed colour to this point's; speeds 25 and 47 give colorTable[2] and
         * colorTable[4].
         */
        public void checkColor(PathWithSpeed other) {
            double speed1 = other.speed;
            double speed2 = this.speed;

            Integer c1, c2;
            c1 = new Integer(colorTable[Math.min((int) (speed1 / 10), 11)]);
            c2 = new Integer(colorTable[Math.min((int) (speed2 / 10), 11)]);
            List<Integer> colors = new ArrayList<Integer>();
            colors.add(c1);
            colors.add(c2);
            option.add(other.getPos(), this.getPos()).useGradient(true).colorValues(colors).width(20);
        }

    }

}
