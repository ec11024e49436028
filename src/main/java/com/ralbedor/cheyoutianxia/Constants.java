package com.ralbedor.cheyoutianxia;

/**
 * Server addresses. Host and port are set here only; the system property "app.server"
 * (e.g. "http://10.0.2.2:8360/") overrides the default.
 */
public class Constants {
    /**
     * Read once when the class loads, so the property must be set before first use. The value must
     * end with "/", because "api/" and "web/" are appended to it directly.
     */
    public static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:8360/");
    /** API base: NetBuilder appends the cmd. */
    public static final String APP_URL = SERVER + "api/";
    /** Web page base: page names are appended. */
    public static final String APP_URL_WEB = SERVER + "web/";

    /**
     * Ends in "=", so callers append the id. For example, id 7 gives SERVER +
     * "web/activityInfo?activityId=7".
     */
    public static final String ACTIVITYINFO_URL = APP_URL_WEB + "activityInfo?activityId=";
    public static final String GOODSINFO_URL = APP_URL_WEB + "goodsInfo?goodsId=";
    public static final String GOODSLIST_URL = APP_URL_WEB + "goodsList";
    public static final String MERCHANT_URL = APP_URL_WEB + "merchant";
    public static final String MYBILLLIST_URL = APP_URL_WEB + "myBillList";
    public static final String MYFISHPOOLINCOME_URL = APP_URL_WEB + "myFishPoolIncome";
    public static final String MYFISH_URL = APP_URL_WEB + "myFish";
    public static final String MYTASK_URL = APP_URL_WEB + "myTask";
    public static final String PROFIT_URL = APP_URL_WEB + "profit";
    public static final String RELAINVITECODE_URL = APP_URL_WEB + "relaInviteCode";
    public static final String SHARE_URL = APP_URL_WEB + "share";
    public static final String SYSMSG_URL = APP_URL_WEB + "sysMsg";
}
