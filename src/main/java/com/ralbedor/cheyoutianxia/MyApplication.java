package com.ralbedor.cheyoutianxia;

import android.app.Application;
import android.content.Context;

import com.mob.MobSDK;
import com.ralbedor.cheyoutianxia.preference.UserPreference;
import com.ralbedor.cheyoutianxia.view.LocationHelper;

/**
 * Holds the logged-in user's preferences and the last known position and city, which screens
 * read and write directly.
 */
public class MyApplication extends Application {
    /**
     * These are 0 and empty until a position or city is stored. The static fields have no locking.
     */
    public static double LAT;
    public static double LNG;
    public static String cityCode = "";
    public static String cityName = "";

    /**
     * Set in onCreate. Until then getContext() and getPref() return null.
     */
    private static MyApplication instance;
    private static UserPreference pref;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // UserPreference listens to the default preferences itself, so this one object stays current.
        pref = new UserPreference(UserPreference.getSharedPreferences(this));
        // Share: OpenBuilder reads its context back through MobSDK.getContext().
        MobSDK.init(this);
        LocationHelper.init(this);
    }

    public static UserPreference getPref() {
        return pref;
    }

    public static Context getContext() {
        return instance;
    }
}
