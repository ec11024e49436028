/*
 * String constants naming the SharedPreferences keys for user, company and vehicle values; each
 * constant's value equals its own name. UserPreference reads most of them and its clear helpers
 * reset subsets of them, so changing a value here leaves data already saved under the old key
 * unreachable.
 */
package com.ralbedor.cheyoutianxia.preference;

public class PrefenrenceKeys {

    public final static String corpId = "corpId";
    public final static String corpName = "corpName";
    public final static String energyAll = "energyAll";
    public final static String vin = "vin";

    public final static String userId = "userId";
    public final static String deviceId = "deviceId";

    public final static String lpno = "lpno";


    public final static String engine = "engine";

    public final static String token = "token";
    public final static String userName = "userName";
    public final static String phone = "phone";
    public final static String headImgURL = "headImgURL";

    public final static String vehicleId = "vehicleId";

    public static final String userType = "userType";
    public static final String vipLevel = "vipLevel";

    public static final String vipLevelDesc = "vipLevelDesc";

    public static final String  count = "count";
    public static final String  yesterdayCredit = "yesterdayCredit";


}
