/*
 * Keeps an in-memory copy of the user's and vehicle's string settings from one SharedPreferences
 * store. The constructor registers the instance as a change listener and then loads every public
 * field. Any later change to any key reloads all of the fields, so they follow the store. The
 * static helpers write empty strings into the default preferences to reset user or vehicle keys,
 * and any instance registered on that same store then picks up the reset through the listener.
 */
package com.ralbedor.cheyoutianxia.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Public fields are plain snapshots: writing one changes nothing in storage and is overwritten on
 * the next reload.
 */
public class UserPreference implements SharedPreferences.OnSharedPreferenceChangeListener {
    public String userId;
    public String token;
    public String userName;
    public String headImgURL;
    public String phone;
    public String energyAll;
    public String corpId;
    public String corpName;
    public String lpno;
    public String deviceId;
    public String vehicleId;
    public String vipLevel;
    public String userType;
    public String vipLevelDesc;
    public String count;
    public String yesterdayCredit;


    /**
     * Store that is both listened to and reloaded from; fixed for the lifetime of the instance.
     */
    private final SharedPreferences prefs;

    public UserPreference(final SharedPreferences prefs) {
        this.prefs = prefs;
        // Registration comes before the first load, so a change committed between the two still
        // triggers a reload. Android keeps listeners only weakly, so updates continue only while
        // this object is strongly held elsewhere.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        loadPrefs(this.prefs);

    }

    /**
     * Default preferences for the context; the clear helpers write here, so they reach an instance
     * only if it was built on this same store.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The changed key is ignored and every field is re-read from the stored prefs, not from
        // the callback argument; a batch commit of 12 keys can cause up to 12 full reloads.
        loadPrefs(prefs);

    }

    @Override
    protected void finalize() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Each key absent from the store reads as an empty string, so callers test for emptiness, as
     * with userId, rather than for null.
     */
    private void loadPrefs(SharedPreferences prefs) {
        userId = prefs.getString(PrefenrenceKeys.userId, "");
        token = prefs.getString(PrefenrenceKeys.token, "");
        phone = prefs.getString(PrefenrenceKeys.phone, "");
        headImgURL = prefs.getString(PrefenrenceKeys.headImgURL, "");
        userType = prefs.getString(PrefenrenceKeys.userType, "");

        corpId = prefs.getString(PrefenrenceKeys.corpId, "");
        corpName = prefs.getString(PrefenrenceKeys.corpName, "");
        vipLevel = prefs.getString(PrefenrenceKeys.vipLevel, "");
        userName = prefs.getString(PrefenrenceKeys.userName, "");

        vipLevelDesc = prefs.getString(PrefenrenceKeys.vipLevelDesc, "");
        count = prefs.getString(PrefenrenceKeys.count, "");
        yesterdayCredit = prefs.getString(PrefenrenceKeys.yesterdayCredit, "");

        energyAll = prefs.getString(PrefenrenceKeys.energyAll, "");


        lpno = prefs.getString(PrefenrenceKeys.lpno, "");
        deviceId = prefs.getString(PrefenrenceKeys.deviceId, "");
        vehicleId = prefs.getString(PrefenrenceKeys.vehicleId, "");

    }

    /**
     * Resets 12 keys to empty strings: the three vehicle keys plus user, company, contact and
     * token keys. energyAll, vipLevelDesc, count and yesterdayCredit keep their values.
     */
    public static void clearUsePre(Context mContext) {
        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(mContext).edit();

        editor.putString(PrefenrenceKeys.lpno, "");
        editor.putString(PrefenrenceKeys.deviceId, "");
        editor.putString(PrefenrenceKeys.vehicleId, "");


        editor.putString(PrefenrenceKeys.userType, "");
        editor.putString(PrefenrenceKeys.corpId, "");
        editor.putString(PrefenrenceKeys.corpName, "");
        editor.putString(PrefenrenceKeys.vipLevel, "");
        editor.putString(PrefenrenceKeys.userName, "");


        editor.putString(PrefenrenceKeys.userId, "");
        editor.putString(PrefenrenceKeys.phone, "");
        editor.putString(PrefenrenceKeys.token, "");
        editor.putString(PrefenrenceKeys.headImgURL, "");

        // commit writes synchronously, so the cleared values are readable as soon as this returns.
        editor.commit();
    }

    /**
     * Resets only the three vehicle keys, leaving the signed-in user's keys in place.
     */
    public static void clearMyVehiclePre(Context mContext) {
        SharedPreferences.Editor editor = UserPreference.getSharedPreferences(mContext).edit();
        editor.putString(PrefenrenceKeys.lpno,"" );
        editor.putString(PrefenrenceKeys.deviceId, "");
        editor.putString(PrefenrenceKeys.vehicleId, "");
        editor.commit();
    }


}
