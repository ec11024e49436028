/*
 * Abstract base fragment that drives an AMap map hosted in a child SupportMapFragment, whose id
 * the subclass supplies. onActivityCreated calls initMap, which stores the map in aMap, sets UI
 * and listeners, and fills the 20-color speed palette. Location goes through rcLocation and the
 * permission callbacks to initMyLocation, which turns on the blue-dot layer; each fix then lands
 * in onMyLocationChange, which feeds mLocation for changeMyCamera. MarkLayer content is drawn by
 * printMarkLayer or printMarkLayer2, each storing the created marker in the mark's holder, and is
 * removed by clearMarkLayer or clear. adjustMapBy fits the camera to a layer. aMap must be set
 * before any camera or drawing call.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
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
import com.ralbedor.cheyoutianxia.base.BaseFragment;
import com.ralbedor.cheyoutianxia.maplib.data.Mark;
import com.ralbedor.cheyoutianxia.maplib.data.MarkLayer;
import com.ralbedor.cheyoutianxia.util.easypermissions.AfterPermissionGranted;
import com.ralbedor.cheyoutianxia.util.easypermissions.AppSettingsDialog;
import com.ralbedor.cheyoutianxia.util.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAmapFragment_ extends BaseFragment implements AMap.OnMapLoadedListener,
        AMap.OnMapClickListener,
        AMap.OnMyLocationChangeListener,
        AMapLocationListener,
        EasyPermissions.PermissionCallbacks {
    protected static final String TAG = "BaseAmapFragment";
    /**
     * Set by initMap; every camera and drawing method dereferences it, so they must run after
     * onActivityCreated.
     */
    protected AMap aMap;
    /**
     * Latest blue-dot fix, null until onMyLocationChange first fires; changeMyCamera reads it.
     */
    protected Location mLocation;
    /**
     * Zoom used by adjustMapBy when a layer has exactly one mark; public static, so a change
     * affects every instance.
     */
    public static int defaultMapZoom = 14;


    /**
     * Permissions checked and requested together by rcLocation.
     */
    protected String[] mPermissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",};
    private static final int RC_LOCATION = 0;
    /**
     * Request code compared in onActivityResult; a RESULT_OK for it retries rcLocation.
     */
    private static final int RC_SETTINGS_LOCATION = 125;
    /**
     * Blue-dot location interval in milliseconds, here 30 000 ms.
     */
    public final int LOCATION_TIME = 30 * 1000;
    /**
     * Start and end markers of the last path drawn by printMarkLayer2; replaced on each draw and
     * removed by clearMarkLayer.
     */
    private Marker pathStart;
    private Marker pathEnd;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the view hierarchy exists, so the child map fragment declared in the layout
        // can be looked up.
        initMap();
    }

    /**
     * Id of the child map fragment in the subclass layout; initMap casts the found fragment to
     * SupportMapFragment, so the id must name one.
     */
    protected abstract int getMapFragmentId();

    @Override
    public void onMapLoaded() {
        Log.d(TAG, "onMapLoaded: ");

    }

    public void initMap() {
        aMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(getMapFragmentId())).getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMyLocationChangeListener(this);

        // Colors are added in ascending order, so index k holds loc_legend_(5k+5): index 0 is
        // loc_legend_5 and index 19 is loc_legend_100. printMarkLayer2 relies on this order and on
        // the 20 entries.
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

    @Override
    public void onMapClick(LatLng latLng) {

    }

    public AMap getAMap() {
        return aMap;
    }

    /**
     * Turns on the blue-dot layer in continuous mode with the 30 s interval; fixes then arrive
     * through onMyLocationChange. onAfterLocation runs afterwards even when aMap is null.
     */
    protected void initMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle() ;//初始化定位蓝点样式类
        myLocationStyle.interval(LOCATION_TIME) ;//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(0) ;
        if (aMap != null){
            aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        }

        onAfterLocation();
    }

    /**
     * Hook for subclasses, called at the end of initMyLocation; empty here.
     */
    protected void onAfterLocation() {

    }

    @Override
    public void onMyLocationChange(Location location) {
        mLocation = location;
        MyApplication.LAT = mLocation.getLatitude();
        MyApplication.LNG = mLocation.getLongitude();

    }


    /**
     * Builds an absolute camera position with tilt 0; bearing is left at the builder default.
     */
    public CameraUpdate createCameraUpdate(double lat, double lng, float zoom) {
        return CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(lat, lng))
                .zoom(zoom)
                .tilt(0)
                .build());
    }

    protected void changeCamera(double lat, double lng, float zoom) {
        changeCamera(createCameraUpdate(lat, lng, zoom), null, false);
    }

    protected void changeMyCamera(float zoom) {
        // Does nothing before the first fix, or when latitude or longitude is exactly 0, which
        // this check treats as no position.
        if (mLocation==null)
            return;
        if (mLocation.getLatitude()==0 || mLocation.getLongitude()==0){
            return;
        }
        changeCamera(createCameraUpdate(mLocation.getLatitude(), mLocation.getLongitude(), zoom), null, false);
    }

    protected void animateCamera(double lat, double lng, float zoom) {
        changeCamera(createCameraUpdate(lat, lng, zoom), null, true);
    }

    /**
     * 改变显示的区域，可以依据点按一定的缩放级别,生成到区域的CameraUpdate。
     * 可以根据CameraUpdate直接改变显示区域，也可以使用动画的方式过渡。
     *
     * @param cameraUpdate 即将改变成的状态。
     * @param callback     动画结束或者被打断的时候会回调CancelableCallback接口。如果动画结束，则会回调CancelableCallback接口的onFinish()方法，如果动画被打断，则会回调onCanceled()方法。
     * @param animation    是否启动动画
     */
    public void changeCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback callback, boolean animation) {
        // Animated moves take 1500 ms and report to callback; instant moves ignore callback.
        if (animation)
            aMap.animateCamera(cameraUpdate, 1500, callback);
        else
            aMap.moveCamera(cameraUpdate);
    }

    public void changeCamera(boolean zoom) {
        // true zooms in one level and false zooms out one level from the current camera zoom; at
        // zoom 14 it moves to 15 or 13.
        if (zoom)
            aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom + 1));
        else
            aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom - 1));
    }

    /**
     * A mark with neither an icon resource nor a bitmap gets no marker, and a null holder.
     */
    protected void printMarkLayer(MarkLayer layer) {
        Marker marker = null;
        Iterator<String> iterator = layer.getMap().keySet().iterator();
        while (iterator.hasNext()) {
            Mark mark = layer.getMap().get(iterator.next());
            LatLng pos = new LatLng(mark.getLat(), mark.getLng());
            // An icon resource wins over a bitmap when a mark has both.
            if (mark.getIconRecouse() != 0) {
                marker = addMarker(pos, mark.getTitle(), mark.getIconRecouse());
            } else if (mark.getBitmap() != null) {
                marker = addMarker(pos, mark.getTitle(), mark.getBitmap());
            } else {
                marker = null;
            }
            // clearMarkLayer later uses this holder to remove the marker.
            mark.setHolder(marker);
        }
    }

    /**
     * Path line drawn by the latest printMarkLayer2 call; clearMarkLayer removes it.
     */
    Polyline polyline;

    /**
     * Draws every mark with its own bitmap and, when the layer has path points, a speed-colored
     * gradient line with start and end markers. Needs the colores palette filled by initMap.
     */
    protected void printMarkLayer2(MarkLayer layer) {

        Iterator<String> iterator = layer.getMap().keySet().iterator();
        while (iterator.hasNext()) {
            Mark mark = layer.getMap().get(iterator.next());
            LatLng pos = new LatLng(mark.getLat(), mark.getLng());
            // Bitmap.getConfig can return null, so ARGB_8888 is the fallback format for the copy;
            // the marker gets a copy, not the mark's own bitmap.
            Bitmap.Config bitmapConfig = mark.getIcon().getConfig();
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            Marker marker = aMap.addMarker(new MarkerOptions().position(pos).title(mark.getTitle())
                    .icon(BitmapDescriptorFactory.fromBitmap(mark.getIcon().copy(bitmapConfig, mark.getIcon().isMutable()))));
            // Storing the mark on the marker lets code holding the marker get back to its Mark.
            marker.setObject(mark);
            mark.setHolder(marker);
        }

        if (!layer.getPathLayer().isEmpty()) {
            List<PathWithSpeed> pathList = new ArrayList<PathWithSpeed>();
            List<Integer> keptIndices = new ArrayList<>();
            LatLng lastPoint = null;
            // keep only points more than 5 m away from the last kept point
            for (int i = 0; i < layer.getPathLayer().size(); i++) {
                // lastPoint is updated only for kept points, so slow creeping in steps of 5 m or
                // less still keeps a point every 5 m.
                LatLng current = new LatLng(layer.getPathLayer().get(i).getLat(), layer.getPathLayer().get(i).getLng());
                double speed = layer.getPathLayer().get(i).getSpeed();
                // The first point is always kept and becomes the first reference point.
                if (lastPoint == null) {
                    PathWithSpeed pathWithSpeed = new PathWithSpeed();
                    pathWithSpeed.setPos(current);
                    pathWithSpeed.setSpeed(speed);
                    pathList.add(pathWithSpeed);
                    keptIndices.add(i);
                    lastPoint = current;
                } else {
                    float distance = AMapUtils.calculateLineDistance(lastPoint, current);
                    // The test is strictly greater, so a point exactly 5 m from the last kept
                    // point is dropped.
                    if (distance > 5) {
                        PathWithSpeed pathWithSpeed = new PathWithSpeed();
                        pathWithSpeed.setPos(current);
                        pathWithSpeed.setSpeed(speed);
                        pathList.add(pathWithSpeed);
                        keptIndices.add(i);
                        lastPoint = current;
                    }
                }
            }

            // One color per kept point, in the same order as the positions, so useGradient blends
            // between neighbouring points.
            List<Integer> colorValues = new ArrayList<>();
            PolylineOptions options = new PolylineOptions();
            for (int idx = 0; idx < pathList.size(); idx++) {
                PathWithSpeed pathWithSpeed = pathList.get(idx);
                options.add(pathWithSpeed.getPos());
                int color = 0;
                // Speed bands map to palette slices: above 60 to indices 16–19 (5 per step), above
                // 20 to 4–15 (3.33 per step), otherwise 0–3 (5 per step). For example, 75 gives
                // 15/5+16 = 19, 40 gives (int)(20/3.33)+4 = 10, and 12 gives 2. Exactly 60 falls
                // in the middle band and gives min(12+4, 15) = 15.
                if (pathWithSpeed.getSpeed() > 60) {
                    color = colores.get(Math.min((int) ((pathWithSpeed.getSpeed() - 60) / 5) + 16, 19));
                } else if (pathWithSpeed.getSpeed() > 20) {
                    color = colores.get(Math.min((int) ((pathWithSpeed.getSpeed() - 20) / 3.33) + 4, 15));
                } else {
                    color = colores.get(Math.min((int) (pathWithSpeed.getSpeed() / 5), 3));
                }
                colorValues.add(new Integer(color));
            }
            options.colorValues(colorValues).useGradient(true).width(20);
            polyline = aMap.addPolyline(options);

            // Start and end markers use the first and last raw path points, not the filtered list,
            // so they mark the true ends even when the last point was dropped.
            MarkLayer.PathPoint startPoint = layer.getPathLayer().get(0);
            MarkLayer.PathPoint endPoint = layer.getPathLayer().get(layer.getPathLayer().size() - 1);
            // The previous start and end markers are removed first, so only one pair stays on the
            // map.
            if (pathStart != null) {
                pathStart.remove();
            }
            pathStart = aMap.addMarker(new MarkerOptions().position(new LatLng(startPoint.getLat(), startPoint.getLng())).title("start").icon(BitmapDescriptorFactory.fromResource(layer.getStartBitmap())));
            if (pathEnd != null) {
                pathEnd.remove();
            }
            pathEnd = aMap.addMarker(new MarkerOptions().position(new LatLng(endPoint.getLat(), endPoint.getLng())).title("end").icon(BitmapDescriptorFactory.fromResource(layer.getEndBitmap())));
        }
    }

    /**
     * Speed palette of 20 colors filled by initMap and read by index in printMarkLayer2.
     */
    private List<Integer> colores = new ArrayList<>();

    public void adjustMapBy(MarkLayer markLayer) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean has = false;
        if (!markLayer.getMap().isEmpty()) {
            // A single mark is centered at defaultMapZoom, and the method returns at once,
            // ignoring any path points.
            if (markLayer.getMap().size() == 1) {
                for (Iterator<Mark> iter = markLayer.getMap().values().iterator(); iter.hasNext(); ) {
                    Mark mark = iter.next();
                    changeCamera(mark.getLat(), mark.getLng(), defaultMapZoom);
                    return;
                }
            }
            for (Mark mark : markLayer.getMap().values()) {
                builder.include(new LatLng(mark.getLat(), mark.getLng()));
            }
            has = true;
        }

        // Path points widen the bounds too; has stays false only when both the marks and the path
        // are empty, and then the camera is not moved.
        for (MarkLayer.PathPoint point : markLayer.getPathLayer()) {
            builder.include(new LatLng(point.getLat(), point.getLng()));
            has = true;
        }
        if (has) {
            int p = (int) getResources().getDimension(R.dimen.dimen_40);
            // The bounds are fitted into a fixed 1080×700-pixel area with dimen_40 as padding, not
            // the actual size of the map view.
            changeCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 1080, 700, p), null, false);
        }
    }

    /**
     * Fills the amap_marker layout with the title and icon and renders it to a bitmap through
     * getViewBitmap.
     */
    private Bitmap getMark(String title, int iconId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.amap_marker, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);

        titleTv.setText(title);
        icon.setImageResource(iconId);
        return getViewBitmap(view);
    }

    /**
     * Same rendering as the resource version, with a bitmap as the icon.
     */
    protected Bitmap getMark(String title, Bitmap bitmap) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.amap_marker, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);

        titleTv.setText(title);
        icon.setImageBitmap(bitmap);
        return getViewBitmap(view);
    }


    /**
     * Removes each mark's marker and nulls its holder, so a second call skips those marks. The
     * path line and the start and end markers are removed, but their fields keep the old objects.
     * Unlike clear, the layer's data stays.
     */
    protected void clearMarkLayer(MarkLayer markLayer) {
        for (Mark mark : markLayer.getMap().values()) {
            if (mark.getHolder() != null) {
                ((Marker) mark.getHolder()).remove();
                mark.setHolder(null);
            }
        }
        if (polyline != null) {
            polyline.remove();
        }
        if (pathStart != null) {
            pathStart.remove();
        }
        if (pathEnd != null) {
            pathEnd.remove();
        }
    }

    /**
     * Used by printMarkLayer; returns the added marker so that it can be stored as a mark's
     * holder.
     */
    protected Marker addMarker(LatLng latLng, String titile, int iconId) {
        MarkerOptions options = new MarkerOptions().position(latLng).title(titile)
                .icon(BitmapDescriptorFactory.fromResource(iconId));
        return aMap.addMarker(options);
    }

    protected Marker addMarker(LatLng latLng, String titile, Bitmap bitmap) {
        MarkerOptions options = new MarkerOptions().position(latLng).title(titile)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return aMap.addMarker(options);
    }

    /**
     * Removes every mark's marker, then empties the layer itself. It expects every mark to have a
     * marker holder, as printMarkLayer2 leaves them.
     */
    protected void clear(MarkLayer markLayer) {
        for (Mark mark : markLayer.getMap().values()) {
            ((Marker) mark.getHolder()).remove();
        }
        markLayer.clear();
    }

    /**
     * Adds the layer's path points, in order, as polygon vertices to the given options, which are
     * changed in place, then draws the polygon. Returns null and draws nothing for an empty path.
     */
    protected Polygon printPolygonOptionsPath(MarkLayer layer, PolygonOptions polygonOptions) {
        if (layer.getPathLayer().isEmpty())
            return null;
        for (MarkLayer.PathPoint point : layer.getPathLayer()) {
            polygonOptions.add(new LatLng(point.getLat(), point.getLng()));
        }
        return aMap.addPolygon(polygonOptions);
    }

    /**
     * Sets only stroke width, stroke color and fill color; vertices are added later, for example
     * by printPolygonOptionsPath.
     */
    public static PolygonOptions createPolygonOptions(int boarderWidth, @ColorInt int boarderColor, @ColorInt int fillColor) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.strokeColor(boarderColor)
                .strokeWidth(boarderWidth)
                .fillColor(fillColor);
        return polygonOptions;
    }

    /**
     * 获得定位，动态获取权限
     */
    @AfterPermissionGranted(RC_LOCATION)
    public void rcLocation() {
        // With permission, location starts at once. Otherwise permission is requested, and the
        // annotation lets EasyPermissions call this method again once RC_LOCATION is granted.
        if (EasyPermissions.hasPermissions(getActivity(), mPermissions)) {
            initMyLocation();
        } else {
            EasyPermissions.requestPermissions(this, doPermission(), RC_LOCATION, mPermissions);
        }
    }

    private String doPermission() {
        return "应用需要读取位置信息权限";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and any method annotated for the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts location for any granted request code; this class requests only RC_LOCATION.
        initMyLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; a plain denial does nothing until
        // rcLocation is called again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(getActivity(), doPermission()).build().show();
        }
    }

    public static Bitmap getViewBitmap(View v) {
        // UNSPECIFIED specs let the view take its natural size; it is laid out at that size and
        // its drawing cache is returned, so the bitmap belongs to the view's cache.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();

        return v.getDrawingCache();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen with RESULT_OK runs the permission check again.
        if (requestCode == RC_SETTINGS_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                rcLocation();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success; any other code is logged with its error message.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                amapLocation.getLatitude();
                amapLocation.getLongitude();
                amapLocation.getCity();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Holds one kept path point and its speed for printMarkLayer2, which uses only setPos,
     * setSpeed, getPos and getSpeed.
     */
    private static class PathWithSpeed {
        private static int[] colorTable;
        private LatLng pos;
        private double speed;
        private List<Double> speedList = new ArrayList<>();
        private PolylineOptions option;

        private PathWithSpeed() {
            option = new PolylineOptions();
            option.width(14);
        }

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

        public void addPoint(LatLng pos, double speed) {
            option.add(pos);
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

        public void checkColor() {
            double avg = 0;
            for (Double spd : speedList) {
                avg += spd;
            }
            avg = avg / speedList.size();
            this.option.color(colorTable[Math.min((int) (avg / 10), 11)]).width(20);
        }

        public void addColor(){
            List<Integer> colors = new ArrayList<>();
        }

        public void checkColor(PathWithSpeed endPoint) {
            Integer c1 = new Integer(colorTable[Math.min((int) (endPoint.speed / 10), 11)]);
            Integer c2 = new Integer(colorTable[Math.min((int) (this.speed / 10), 11)]);
            List<Integer> integerList = new ArrayList<Integer>();
            integerList.add(c1);
            integerList.add(c2);
            this.option.add(endPoint.getPos(), getPos()).useGradient(true).colorValues(integerList).width(20);
        }
    }
}
