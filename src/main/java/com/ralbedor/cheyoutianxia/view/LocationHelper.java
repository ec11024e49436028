/*
 * A process-wide holder for the current city, backed by SharedPreferencesHelper. init must run
 * first with the Application. getLocation then loads the stored city lazily and falls back to an
 * empty CityDetail. updateLocationCache writes the city to both memory and storage, and
 * clearLocationCache drops it from both. logout clears the cache, then checks storage every 200 ms
 * until no city code remains, and then runs the caller's callback.
 */
package com.ralbedor.cheyoutianxia.view;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.ralbedor.cheyoutianxia.data.bean.CityBean;

/**
 * 定位工具类
 * 用于管理定位数据和提供定位信息访问接口
 */
public final class LocationHelper {

    @SuppressLint("StaticFieldLeak")
    private static LocationHelper instances;

    private Application application;
    private CityBean.CityDetail city;

    private LocationHelper(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instances = new LocationHelper(application);

    }

    public static String getCityCode() {
        // Only the code gets the null-to-empty substitution. getCityName passes through whatever
        // the detail holds.
        String cityCode = getLocation().getCityCode();
        if (cityCode == null) {
            cityCode = "";
        }
        return cityCode;
    }

    public static String getCityName() {
        return getLocation().getCityName();
    }

    /**
     * Before init, each call returns a new empty detail that is not kept. After init, the loaded
     * or fallback detail is cached in the instance, so later calls return the same object.
     */
    public static synchronized CityBean.CityDetail getLocation() {
        if (instances == null) return new CityBean.CityDetail();
        if (instances.city == null) {
            instances.city = SharedPreferencesHelper.loadFormSource(instances.application, CityBean.CityDetail.class);
        }
        if (instances.city == null) {
            instances.city = new CityBean.CityDetail();
        }
        return instances.city;
    }

    public static void updateLocationCache(CityBean.CityDetail city) {
        // A null city is ignored and the previous one is kept. A non-null city requires init to
        // have run.
        if (city == null) return;
        instances.city = city;
        SharedPreferencesHelper.save(instances.application, city);

    }

    public static void clearLocationCache() {
        instances.city = null;
        SharedPreferencesHelper.remove(instances.application, CityBean.CityDetail.class);
    }

    public static void setLocation(CityBean.CityDetail city) {

        updateLocationCache(city);

    }

    public static void logout(final View view, final Runnable runnable) {
        clearLocationCache();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any other pending post of this same runnable is dropped before deciding whether
                // to post again. The loop ends once load returns null or a city with an empty
                // code.
                view.removeCallbacks(this);
                CityBean.CityDetail city = SharedPreferencesHelper.load(instances.application, CityBean.CityDetail.class);
                if (city == null || TextUtils.isEmpty(city.getCityCode())) {
                    clearAndPostBroadcast(instances.application);
                    runnable.run();
                } else {
                    view.postDelayed(this, 200);
                }
            }
        }, 200);
    }


    private static void clearAndPostBroadcast(Application application) {

    }
}
