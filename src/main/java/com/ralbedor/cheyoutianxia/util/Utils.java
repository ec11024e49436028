/*
 * Static helpers shared across the app: a lazily built thread pool with runOnThread on top of it,
 * the remembered current city in the currentCity preferences file, a first-letter index for names,
 * phone dialing, handing coordinates to an installed navigation app, and drawing a Drawable into a
 * Bitmap. getCurrentCityInfo and setCurrentCityInfo use the same three keys, so a city saved by
 * one is returned by the other.
 */
package com.ralbedor.cheyoutianxia.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.javadocmd.simplelatlng.LatLng;
import com.javadocmd.simplelatlng.LatLngChinaTool;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.data.bean.CityTreeByCurrentCityBean;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sourceforge.pinyin4j.PinyinHelper;

public class Utils {

    /**
     * volatile makes the double-checked lazy creation in getExecutor publish a fully built pool to
     * other threads.
     */
    private static volatile ExecutorService EXECUTORS_INSTANCE;

    //共享的固定大小线程池，延迟创建
    public static Executor getExecutor() {
        if (EXECUTORS_INSTANCE == null) {
            synchronized (Utils.class) {
                if (EXECUTORS_INSTANCE == null) {
                    // Six worker threads are shared by every runOnThread caller; extra tasks wait
                    // in the pool's unbounded queue.
                    EXECUTORS_INSTANCE = Executors.newFixedThreadPool(6);
                }
            }
        }
        return EXECUTORS_INSTANCE;
    }

    /**
     * Treats null, whitespace-only text and the placeholder "--" as empty; for example "  -- "
     * trims to "--" and returns true.
     */
    public static boolean isStringEmpty(String str){
        if (str == null) return true;

        str = str.trim();
        return str.equals("") || "--".equals(str);
    }

    /**
     * 获取当前城市
     */
    public static CityTreeByCurrentCityBean.CityInfo getCurrentCityInfo(Context context) {
        CityTreeByCurrentCityBean.CityInfo cityInfo = new CityTreeByCurrentCityBean.CityInfo();
        SharedPreferences preferences = context.getSharedPreferences("currentCity", Context.MODE_PRIVATE);
        String name = preferences.getString("name", "");
        String cityId = preferences.getString("cityId", "");
        String provinceId = preferences.getString("provinceId", "");
        // If any of the three keys is missing or blank, the result is null, so callers must handle
        // a city that was never saved.
        if (name.equals("") || cityId.equals("") || provinceId.equals("")) {
            return null;
        }
        cityInfo.cityName = name;
        cityInfo.cityId = cityId;
        cityInfo.provinceId = provinceId;
        return cityInfo;
    }

    /**
     * A null field is stored as a removal, which makes the next getCurrentCityInfo return null.
     */
    public static void setCurrentCityInfo(CityTreeByCurrentCityBean.CityInfo cityInfo, Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("currentCity", Context.MODE_PRIVATE).edit();
        edit.putString("name", cityInfo.cityName);
        edit.putString("cityId", cityInfo.cityId);
        edit.putString("provinceId", cityInfo.provinceId);
        // commit writes to disk synchronously on the calling thread before returning.
        edit.commit();
    }

    /**
     * 获得首字的拼音首字母或英文(大写)
     */
    public static String getPinYinHeadChar(String chinese) {
        // The string must be non-empty, or charAt(0) throws. A Han character yields the
        // upper-cased first letter of its first listed reading. Any other character gets null from
        // PinyinHelper and is itself upper-cased, so "abc" gives "A" and "7" gives "7".
        char headChar = chinese.charAt(0);
        String[] strings = PinyinHelper.toHanyuPinyinStringArray(headChar);
        if (strings != null) {
            return "" + String.valueOf(strings[0].charAt(0)).toUpperCase();
        }
        return "" + String.valueOf(headChar).toUpperCase();
    };


    /**
     * @param context
     * @param packagename
     * @return 检测app是否安装
     */
    public static boolean appIsAvilible(Context context, String packagename) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pName = pinfo.get(i).packageName;
                if (pName.equals(packagename)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 打电话
     */
    public static void dial(String phone) {
        // Starts from MyApplication.getContext() rather than an activity. getDialIntent adds
        // FLAG_ACTIVITY_NEW_TASK, which a non-activity Context needs to start an activity.
        Context contenxt = MyApplication.getContext();
        contenxt.startActivity(getDialIntent(phone));
    }

    /**
     * 拔号
     *
     * @param mobile 电话号码
     */
    public static Intent getDialIntent(String mobile) {
        Uri uri = Uri.parse("tel:" + mobile);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    /**
     * 跳转到高德
     *
     * @param context
     * @param lat
     * @param lng
     */
    public static void launchAmapApp(Context context, String lat, String lng) {
        boolean b = appIsAvilible(context, "com.autonavi.minimap");
        if (!b) {
            ToastUtils.showShortToast(context, "您手机没有安装高德APP,无法为您提供导航");
            return;
        }else {
            Intent intent = new Intent();
            // The coordinates go into the URI unchanged, with no conversion.
            intent.setData(Uri.parse("androidamap://navi?sourceApplication=yongche&poiname=到这里&lat=" + lat + "&lon=" + lng + "&dev=0&style=2"));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到百度
     */
    public static void launchBaiduApp(Context context, String lat, String lng) {
        boolean b = appIsAvilible(context, "com.baidu.BaiduMap");
        if (!b) {
            ToastUtils.showShortToast(context, "您手机没有安装百度APP,无法为您提供导航");
            return;
        }else {
            // lat and lng must parse as doubles. Parsing happens outside the try, so a bad value
            // throws NumberFormatException to the caller.
            LatLng origin = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            //传入的是火星坐标系
            origin = LatLngChinaTool.Mars2Baidu(origin);//转换成百度坐标系
            double lat_b = (float) origin.getLatitude();
            double lng_b = (float) origin.getLongitude();
            try {
                // Any exception from parsing or starting the intent is caught, and nothing is
                // shown.
                Intent intent = Intent.getIntent("intent://map/marker?location=" + lat_b + "," + lng_b + "&title=位置&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取App的图标
     * @param context App的引用
     */
    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drawable转bitmap
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable){
        // Keeps alpha with ARGB_8888 unless the drawable is opaque; in that case RGB_565 uses 2
        // bytes per pixel instead of 4. The intrinsic width and height must be positive, because
        // createBitmap rejects sizes of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the bitmap before draw, because a drawable paints only within its
        // bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    //异步运行任务
    public static void runOnThread(Runnable runnable){
        Executor executor=Utils.getExecutor();
        executor.execute(runnable);
    }

}
