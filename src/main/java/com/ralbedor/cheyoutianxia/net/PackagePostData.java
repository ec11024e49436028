/*
 * Builds the JSON request bodies the app sends to its server, with one static method per server
 * command. Each public method creates an outer object that holds a "cmd" name and a nested
 * "params" object, fills params from its arguments and a few fixed values, and then hands the
 * outer object to autoAdd. autoAdd adds the stored session token and a fixed version string, then
 * serializes the whole object to a String. No state is kept between calls; the only shared input
 * is the token, which is read from the preference object on every call. Every builder returns null
 * if one of its own put calls throws a JSONException, so callers must check for null before
 * sending.
 */
package com.ralbedor.cheyoutianxia.net;

import android.text.TextUtils;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.preference.UserPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des :http工具
 */
public class PackagePostData {
    /**
     * Shared last step for every builder. It reads the preference object on each call instead of
     * caching it, so a token stored after login is used by the very next request. If a put here
     * throws, the exception is only printed and the object is still serialized; the request may
     * then lack "token" or "version", but the result is not turned into null.
     */
    private static String autoAdd(JSONObject jobj) {
        UserPreference userPreference = MyApplication.getPref();
        try {
            // This token goes at the top level, next to "cmd" and "params", and not inside params.
            // With Android's JSONObject, putting a null value removes the key, so when no token is
            // stored the request has no "token" field at all rather than a JSON null.
            jobj.put("token", userPreference.token);
            // updateCheckAppVersion also sends this same literal as params "version". If one is
            // changed without the other, the two values in that request disagree.
            jobj.put("version", "2.3.1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialization happens last, after the caller has already filled the nested params
        // object. This is why every field the caller added through its params reference appears in
        // the output string.
        return jobj.toString();
    }

    /**
     * 用户登录
     */
    public static String sign(String mobile, String token, String code, String inviteCode) {
        // The outer object carries "cmd", "params" and, after autoAdd, "token" and "version"; the
        // second object becomes the value of "params".
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "loginForApp");
            // params is stored by reference, so the puts that follow still land inside jobj when
            // it is serialized. Attaching it before or after filling it gives the same output.
            jobj.put("params", params);
            params.put("phone", mobile);
            // A null or empty token is skipped, so the key is left out entirely. This "token" sits
            // inside params and is separate from the top-level session token that autoAdd adds.
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            // The code is added only when it is non-empty. Example: sign("p", "", "1234", "")
            // gives params {"phone":"p","authCode":"1234","inviteCode":""}, with no params token.
            if (!TextUtils.isEmpty(code)) {
                params.put("authCode", code);
            }
            // The invite code is always put. A null invite code removes the key instead of sending
            // JSON null, while "" is sent as an empty string.
            params.put("inviteCode", inviteCode);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put inside the try throws. The caller then receives null instead of
        // a request body.
        return null;
    }

    public static String sign(String mobile, String token, String code) {
        // Delegates to the four-argument form with "" for the invite code, so "authCode" carries
        // the code (left out when it is empty) and "inviteCode" is sent as "".
        return sign(mobile, token, code, "");
    }

    /**
     * 密码登录
     */
    public static String loginPwd(String mobile, String token, String code, String password) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // Uses the same "loginForApp" command as sign. This request differs from sign's only
            // by the added "password" field and the invite code, which is always "".
            jobj.put("cmd", "loginForApp");
            jobj.put("params", params);
            params.put("phone", mobile);
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            if (!TextUtils.isEmpty(code)) {
                params.put("authCode", code);
            }
            params.put("inviteCode", "");
            // The password is put without an emptiness check, unlike token and code above. An
            // empty password is sent as "", and a null one drops the key.
            params.put("password", password);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 微信扫码第一步,获取验证码
     */
    public static String queryAuthCodeForWX(String mobile) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryAuthCodeForWX");
            jobj.put("params", params);
            // The number is sent under "mobile" here, while the login and registration builders
            // send it under "phone". The server key must match exactly.
            params.put("mobile", mobile);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询个人信息
     */
    public static String queryPersonalInfo() {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryPersonalInfo");
            // params stays empty but is still attached, so the request always carries "params":{}.
            jobj.put("params", params);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的车辆
     */
    public static String queryMyCars() {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryMyCars");
            jobj.put("params", params);
            // Paging is fixed to the first page of 15 entries, and callers cannot ask for later
            // pages. Other list builders take the page number as an argument.
            params.put("pageNo", 1);
            params.put("onePageNum", 15);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设备绑定
     */
    public static String insertDeviceBind(String deviceId, String lpno, String vin, String engineNumber, String status, String brandId, String productId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "insertVehicleDeviceBind");
            jobj.put("params", params);
            // All seven arguments are put in the order received. Any null argument drops its key,
            // because JSONObject removes a mapping when given null.
            params.put("deviceId", deviceId);
            params.put("lpno", lpno);
            params.put("vin", vin);
            params.put("engineNumber", engineNumber);
            params.put("status", status);
            params.put("brandId", brandId);
            params.put("productId", productId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设备解除绑定
     */
    public static String insertDeviceUnBind(String deviceId, String lpno, String vin, String engineNumber, String status, String vehicleId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "insertDeviceBind");
            jobj.put("params", params);
            params.put("deviceId", deviceId);
            // Unlike insertDeviceBind, this adds vehicleId and sends no brandId or productId.
            params.put("vehicleId", vehicleId);
            params.put("lpno", lpno);
            params.put("vin", vin);
            params.put("engineNumber", engineNumber);
            params.put("status", status);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 排行榜
     */
    public static String queryScoreRank(String userId, String month) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryScoreRank");
            jobj.put("params", params);
            params.put("userId", userId);
            // The month argument is sent under the key "date". Its format is left to the caller
            // and is not checked here.
            params.put("date", month);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 兑换
     */
    public static String redeemScore(String userId, String tradePassword, String name, String score, String walletUrl, String yytUrl, int radio, String minRedemScore) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "redeemScore");
            jobj.put("params", params);
            params.put("userId", userId);
            params.put("tradePassword", tradePassword);
            params.put("name", name);
            // score and minRedemScore are Strings, so they go out as JSON strings such as "100"
            // and not as numbers.
            params.put("score", score);
            params.put("walletUrl", walletUrl);
            params.put("yytUrl", yytUrl);
            // The int radio argument is the only numeric field in this request and is sent under
            // "redeemptionMethod" as a JSON number.
            params.put("redeemptionMethod", radio);
            params.put("minRedemScore", minRedemScore);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置兑换密码
     */
    public static String setTradePassword(String userId, String tradePassword, String authCode) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "setTradePassword");
            jobj.put("params", params);
            params.put("userId", userId);
            params.put("tradePassword", tradePassword);
            // The trade password and authCode are sent exactly as passed; no check or hashing
            // happens in this builder.
            params.put("authCode", authCode);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 首页统计数据
     */
    public static String queryUserScoreSummary(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryUserScoreSummary");
            jobj.put("params", params);
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询车辆位子
     */
    public static String queryVehiclePosition(String vehicleId, String lpno) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryVehiclePositionForXYAPP");
            jobj.put("params", params);
            params.put("vehicleId", vehicleId);
            params.put("lpno", lpno);
            // The map type is always "google", and callers cannot request another.
            // queryVehicleTrack sends the same fixed value.
            params.put("mapType", "google");
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询车辆的故障码
     */
    public static String queryVehicleCurrentTroubleCode(String vehicleId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryVehicleCurrentTroubleCode");
            jobj.put("params", params);
            params.put("vehicleId", vehicleId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 兑换记录
     */
    public static String queryRedeemScoreList(int page, String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryRedeemScoreList");
            jobj.put("params", params);
            // Only the page number comes from the caller; the page size is fixed at 20. For
            // example, page 2 asks for entries 21 to 40 if the server counts pages from 1.
            params.put("pageNo", page);
            params.put("onePageNum", 20);
            params.put("userId", userId);
            // status is always sent as an empty string rather than being omitted.
            params.put("status", "");
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 兑换最新信息
     */
    public static String getLastRedeemScoreInfo(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "getLastRedeemScoreInfo");
            jobj.put("params", params);
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 里程/油耗/油价
     */
    public static String queryVehicleMileFuleList(String vehicleId, String begin, String end) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryVehicleMileFuleList");
            jobj.put("params", params);
            params.put("vehicleId", vehicleId);
            // The range bounds are sent under "startDate" and "endDate", while queryVehicleTrack
            // uses "startTime" and "endTime" for its bounds.
            params.put("startDate", begin);
            params.put("endDate", end);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type: 修改类型(0.车牌号 2.车架号  3.发动机号 4.昵称  5.头像)
     */
    public static String updatePersonalInfo(String userId, String vehicleId, String plate, String vic, String engineNo, String nickName, String headImagUrl, int type) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updatePersonalInfo");
            jobj.put("params", params);
            params.put("userId", userId);
            params.put("vehicleId", vehicleId);
            // Only the field chosen by type is sent besides userId and vehicleId. For example,
            // type 2 sends "vin" and ignores the plate, engine number, nickname and image
            // arguments. Types 4 and 5 both send nickName and headImgURL together. Type 1, or any
            // value outside 0 to 5, adds nothing, so the request carries only the two ids.
            switch (type) {
                case 0:
                    params.put("lpno", plate);
                    break;
                case 1:
                    break;
                case 2:
                    params.put("vin", vic);
                    break;
                case 3:
                    params.put("engineNumber", engineNo);
                    break;
                case 4:
                    params.put("nickName", nickName);
                    params.put("headImgURL", headImagUrl);
                    break;
                case 5:
                    params.put("nickName", nickName);
                    params.put("headImgURL", headImagUrl);
                    break;
            }
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the same "updatePersonalInfo" command as updatePersonalInfo, but with brand and model
     * fields.
     */
    public static String updateBrandModelInfo(String userId, String vehicleId, String brandId, String productId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updatePersonalInfo");
            jobj.put("params", params);
            params.put("userId", userId);
            params.put("vehicleId", vehicleId);
            // Each field is added only when non-empty. With both empty, the request carries only
            // userId and vehicleId.
            if (!TextUtils.isEmpty(brandId)) {
                params.put("brandId", brandId);
            }
            if (!TextUtils.isEmpty(productId)) {
                params.put("productId", productId);
            }

            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String queryVehicleTrack(String vehicleId, String begin, String end) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryVehicleTrack");
            jobj.put("params", params);
            params.put("vehicleId", vehicleId);
            // The begin and end strings are forwarded unchanged under "startTime" and "endTime";
            // their format and order are not checked here.
            params.put("startTime", begin);
            params.put("endTime", end);
            params.put("mapType", "google");
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String exchangeUserName(String userId, String newUserName, String authCode) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "exchangeUserName");
            jobj.put("params", params);
            params.put("userId", userId);
            params.put("newUserName", newUserName);
            // newUserName and authCode are always put, so an empty code is sent as "" rather than
            // omitted.
            params.put("authCode", authCode);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String updateCheckAppVersion() {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updateCheckAppVersion");
            jobj.put("params", params);
            // All three params values are fixed literals, so this builder takes no arguments.
            // Because autoAdd also adds a top-level "version", the request carries the version
            // twice: once here in params and once beside "cmd".
            params.put("platform", "android");
            params.put("version", "2.3.1");
            params.put("appName", "fish");
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String setDashboardMileage(String vehicleId, String dashboardMileage) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "setDashboardMileage");
            jobj.put("params", params);
            params.put("vehicleId", vehicleId);
            // The mileage is a String and is sent as a JSON string, not parsed to a number here.
            params.put("dashboardMileage", dashboardMileage);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getVehiclePositionDesc(String userId, String vehiclePlantNo) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "getVehiclePositionDesc");
            jobj.put("params", params);
            params.put("userId", userId);
            // The vehicle plate argument is sent under the generic key "key".
            params.put("key", vehiclePlantNo);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //交换设备
    public static String exchangeDevice(String vehicleId, String deviceId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "exchangeDevice");
            jobj.put("params", params);
            params.put("vehicleId", vehicleId);
            // The device argument is sent as "newDeviceId", so the vehicle is paired with this
            // device id.
            params.put("newDeviceId", deviceId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getRedeemTips() {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "getRedeemTips");
            jobj.put("params", params);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String queryActivityList(int page, String cityCode, double lng, double lat, String keyWord, String type) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryActivityList");
            jobj.put("params", params);
            // The page number comes from the caller and the page size is fixed at 20.
            params.put("pageNo", page);
            params.put("onePageNum", 20);
            // put with a double throws JSONException for NaN or infinite values. For example, lng
            // = Double.NaN ends in the catch below, and the method returns null.
            params.put("longitude", lng);
            params.put("latitude", lat);
            // The search keyword is sent as "title" and the sort choice as "sortType". A null
            // keyword or type drops that key.
            params.put("title", keyWord);
            params.put("sortType", type);
            params.put("cityCode", cityCode);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //查询订单列表
    public static String queryOrderList(int pageNo, String status) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryOrderList");
            jobj.put("params", params);
            params.put("pageNo", pageNo);
            params.put("onePageNum", 20);
            // The status filter is sent as given; an empty string stays "" and is not treated as
            // "all" by this code.
            params.put("status", status);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //查询城市列表
    public static String queryCityListForApp(String cityLevel, String provinceId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryCityListForApp");
            jobj.put("params", params);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    //车辆品牌列表
    public static String queryVehicleBrandListForApp() {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryVehicleBrandListForApp");
            // Only the command is needed, so params stays empty.
            jobj.put("params", params);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //车型列表
    public static String queryVehicleProductList(String brandId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryVehicleProductList");
            jobj.put("params", params);
            // The brand id limits the model list; a null brandId drops the key and sends empty
            // params.
            params.put("brandId", brandId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //查询天气
    public static String queryWeather(String cityCode) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryWeather");
            jobj.put("params", params);
            // The city code is forwarded unchanged. queryAdList builds the same shape with a
            // different command.
            params.put("cityCode", cityCode);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //查询广告
    public static String queryAdList(String cityCode) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryAdList");
            jobj.put("params", params);
            // Same single-field params as queryWeather, differing only in "cmd".
            params.put("cityCode", cityCode);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //实名认证
    public static String insertRealNameAuth(String idInHandUrl, String backIdInHandUrl, String realName, String idNum) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "insertRealNameAuth");
            jobj.put("params", params);
            // The two URLs are sent as given; this builder does not upload images, it only
            // forwards their locations.
            params.put("idInHandUrl", idInHandUrl);
            params.put("backIdInHandUrl", backIdInHandUrl);
            params.put("realName", realName);
            // The id number argument is sent under the plain key "id".
            params.put("id", idNum);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //支付宝支付
    public static String alipayStartPayment(String payId, String fee, String title) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "alipayStartPayment");
            jobj.put("params", params);
            params.put("payId", payId);
            // The fee is a String and is sent without conversion, so its unit and format are
            // decided by the caller.
            params.put("fee", fee);
            params.put("title", title);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //微信支付
    public static String wxpayStartPayment(String payId, String fee, String title, String remoteAddr) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "wxpayStartPayment");
            jobj.put("params", params);
            params.put("payId", payId);
            params.put("fee", fee);
            params.put("title", title);
            params.put("remoteAddr", "114.114.114.114");
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //取消订单
    public static String updateCancelOrderForApp(String orderId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updateCancelOrderForApp");
            jobj.put("params", params);
            // The order id argument is sent under the key "orderNo", the same key
            // updateConfirmOrder and insertPayCost use.
            params.put("orderNo", orderId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //完成订单(支付完成通知)
    public static String insertPayCost(String orderId, String fee, int type) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "insertPayCost");
            jobj.put("params", params);
            params.put("orderNo", orderId);
            // The fee goes out as "cashCost" (a JSON string), and the int type as "payPath" (a
            // JSON number).
            params.put("cashCost", fee);
            params.put("payPath", type);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //启动信息
    public static String queryInit() {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryInit");
            jobj.put("params", params);
            // The appName literal here differs from the one updateCheckAppVersion sends.
            params.put("appName", "cytx");
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //忘记密码
    public static String updatePassword(String phone, String code, String newPwd) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updatePassword");
            jobj.put("params", params);
            params.put("phone", phone);
            // This builder always sends both authCode and newPassword, and it uses the "phone" key
            // like the login builders.
            params.put("authCode", code);
            params.put("newPassword", newPwd);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //确认收货
    public static String updateConfirmOrder(String orderNo) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updateConfirmOrder");
            jobj.put("params", params);
            // Only the order number is needed to confirm receipt.
            params.put("orderNo", orderNo);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 用户注册
     */
    public static String registForApp(String phone, String code, String pwd, String inviteCode) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "registForApp");
            jobj.put("params", params);
            // Unlike sign, this builder puts authCode and inviteCode unconditionally, so empty
            // values are sent as "" instead of being left out.
            params.put("phone", phone);
            params.put("authCode", code);
            params.put("password", pwd);
            params.put("inviteCode", inviteCode);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取油站列表
     */
    public static String oilGoodsList(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilGoodsList");
            jobj.put("params", params);
            // The user id is the only filter the server receives for this list.
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 套餐详情
     */
    public static String goodsGroupDetail(String userId, String goodsId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "goodsGroupDetail");
            jobj.put("params", params);
            params.put("userId", userId);
            // Both ids are forwarded as given; a null goodsId drops its key.
            params.put("goodsId", goodsId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 油品详情
     */
    public static String oilGoodsDetail(String oilId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilGoodsDetail");
            jobj.put("params", params);
            // The item id argument is sent under the plain key "id".
            params.put("id", oilId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 能量值明细
     */
    public static String queryOwnerCreditLogList(int mPage, String month) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryOwnerCreditLogList");
            jobj.put("params", params);
            // The page size is fixed at 35, larger than the 15 or 20 most other list builders use.
            params.put("month", month);
            params.put("pageNo", mPage);
            params.put("onePageNum", 35);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户加油卡激活信息
     */
    public static String oilUserAuthCheck(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilUserAuthCheck");
            jobj.put("params", params);
            // The user id is the only parameter for this status query.
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取验证码
     */
    public static String getOilSMS(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "getOilSMS");
            jobj.put("params", params);
            // The request carries only the user id, so the server decides where the code is sent.
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 绑定加油卡
     */
    public static String oilRecharge(String userId, String amount, String code, String cardCompany, String cardCode, String cardName) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilRecharge");
            jobj.put("params", params);
            params.put("userId", userId);
            // The card fields use underscore keys (card_company, card_code, card_name), unlike the
            // camelCase keys elsewhere; the server matches them exactly.
            params.put("amount", amount);
            params.put("code", code);
            params.put("card_company", cardCompany);
            params.put("card_code", cardCode);
            params.put("card_name", cardName);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加油订单
     */
    public static String oilOrderList(String userId, int nextPage) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilOrderList");
            jobj.put("params", params);
            params.put("userId", userId);
            // The caller supplies the page number and the page size is fixed at 15.
            params.put("pageNo", nextPage);
            params.put("onePageNum", 15);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询车辆违章列表
     */
    public static String queryVehiclePeccancyList(String plateType, String plate, String vic, String engineNo) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryVehiclePeccancyList");
            jobj.put("params", params);
            // The plate type argument is sent as "vehicleType". The remaining fields use the same
            // keys as insertDeviceBind: "lpno", "vin" and "engineNumber".
            params.put("vehicleType", plateType);
            params.put("lpno", plate);
            params.put("vin", vic);
            params.put("engineNumber", engineNo);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置保养
     */
    public static String insertVehicleMaintainForWeb(String id, String date, String miles, String intervalDays, String intervalMiles) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "insertVehicleMaintainForWeb");
            jobj.put("params", params);
            // The vehicle id argument is named id here but is sent as "vehicleId".
            params.put("vehicleId", id);
            params.put("maintainDate", date);
            // The mileage and interval values are Strings and go out as JSON strings; no
            // arithmetic or range check happens here.
            params.put("maintainMiles", miles);
            params.put("maintainIntervalDays", intervalDays);
            params.put("maintainIntervalMiles", intervalMiles);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 设置保险
     */
    public static String insertVehicleInsuranceForWeb(String id, String date) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "insertVehicleInsuranceForWeb");
            jobj.put("params", params);
            params.put("vehicleId", id);
            // Only a vehicle id and one date are sent, under "vehicleId" and "date".
            params.put("date", date);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置年检
     */
    public static String insertVehicleInspect(String id, String date, String time) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "insertVehicleInspect");
            jobj.put("params", params);
            params.put("vehicleId", id);
            // The date argument becomes "inspectDate" and the time argument becomes
            // "inspectMonth".
            params.put("inspectDate", date);
            params.put("inspectMonth", time);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String updateDeviceOwnerForApp(String deviceId, String customer) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updateDeviceOwnerForApp");
            jobj.put("params", params);
            params.put("deviceId", deviceId);
            // The customer argument is sent as "customerPhone". updateDeviceOwnerByPhone sends a
            // customer under the plain key "customer" instead.
            params.put("customerPhone", customer);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 能量值记录
     */
    public static String queryCreditLogList(int curPage, String month, String type) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryCreditLogList");
            jobj.put("params", params);
            // The month argument is sent as "date" and the type as "acquireType". Paging uses the
            // caller's page number with a fixed size of 15.
            params.put("date", month);
            params.put("acquireType", type);
            params.put("pageNo", curPage);
            params.put("onePageNum", 15);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建加油订单
     */
    public static String oilOrderCreate(String userId, String uuid) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilOrderCreate");
            jobj.put("params", params);
            params.put("userId", userId);
            params.put("uuid", uuid);
            // The pay mode is always "alipay", and callers cannot choose another payment route for
            // this order.
            params.put("pay_mode", "alipay");
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 订单转套餐
     */
    public static String oilOrderConvertPlan(String userId, String serialNum) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilOrderConvertPlan");
            jobj.put("params", params);
            params.put("userId", userId);
            // The serial number is sent under the underscore key "serial_num".
            params.put("serial_num", serialNum);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询油卡余额
     */
    public static String oilUserAccount(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilUserAccount");
            jobj.put("params", params);
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设备绑定
     */
    public static String updateDeviceOwnerByPhone(String deviceId, String customerType, String customer) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updateDeviceOwnerByPhone");
            jobj.put("params", params);
            params.put("deviceId", deviceId);
            // The customer type is sent alongside the customer value, so the server can interpret
            // the "customer" field according to that type.
            params.put("customerType", customerType);
            params.put("customer", customer);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加油记录
     */
    public static String oilRecRecord(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "oilRecRecord");
            jobj.put("params", params);
            // Only the user id is sent; this request has no paging fields.
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 能量池明细
     */
    public static String queryUserEnergyList(int mPage, String userId, String month) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryUserEnergyList");
            jobj.put("params", params);
            // Same params as queryEnergyScoreList, differing only in "cmd": user, month, caller's
            // page and a fixed page size of 15.
            params.put("userId", userId);
            params.put("month", month);
            params.put("pageNo", mPage);
            params.put("onePageNum", 15);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 能量股明细
     */
    public static String queryEnergyScoreList(int mPage, String userId, String month) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryEnergyScoreList");
            jobj.put("params", params);
            // Same shape as queryUserEnergyList; only the command name differs.
            params.put("userId", userId);
            params.put("month", month);
            params.put("pageNo", mPage);
            params.put("onePageNum", 15);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 能量股兑换说明
     */
    public static String queryRedemScoreRuleConfig(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryRedemScoreRuleConfig");
            jobj.put("params", params);
            // Only the user id is sent with this command.
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 资产转让
     */
    public static String queryUserRealName(String mobile) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryUserRealName");
            jobj.put("params", params);
            // The number is sent as "mobile", matching queryAuthCodeForWX rather than the "phone"
            // key of the login builders.
            params.put("mobile", mobile);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 资产转让说明
     */
    public static String queryTransferScoreDesc() {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryTransferScoreDesc");
            // Only the command is needed, so params stays empty.
            jobj.put("params", params);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转让能量食
     */
    public static String transferScore(String score, String mobile, String realName, String userId, String info) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "transferScore");
            jobj.put("params", params);
            params.put("mobile", mobile);
            params.put("score", score);
            params.put("realName", realName);
            params.put("userId", userId);
            // The last argument, info, is sent under "authCode". The other four fields are
            // forwarded under their own names.
            params.put("authCode", info);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转让记录
     */
    public static String queryTransferScoreDetail(int mPage, String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryTransferScoreDetail");
            jobj.put("params", params);
            params.put("pageNo", mPage);
            // The page size is fixed at 100, the largest of any list builder here, so most
            // histories fit on one page.
            params.put("onePageNum", 100);
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交pushId
     */
    public static String insertPushIdForApp(String pushId, String userId, String source) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "insertPushIdForApp");
            jobj.put("params", params);
            params.put("pushId", pushId);
            params.put("userId", userId);
            // The source argument is sent under the key "plantForm".
            params.put("plantForm", source);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 填写邀请码页面信息
     */
    public static String queryInviteInfo() {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryInviteInfo");
            // Only the command is needed, so params stays empty.
            jobj.put("params", params);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 商城商品分组
     */
    public static String goodsGroup(String userId, int pageNo) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "goodsGroup");
            jobj.put("params", params);
            params.put("userId", userId);
            // The caller's page number is sent with a fixed page size of 15.
            params.put("pageNo", pageNo);
            params.put("onePageNum", 15);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 绑定推送标识
     */
    public static String updateUserPushId(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "updateUserPushId");
            jobj.put("params", params);
            // The request carries only the user id; insertPushIdForApp is the builder that also
            // sends a push id.
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的会员
     */
    public static String queryMyMember(String userId) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryMyMember");
            jobj.put("params", params);
            // Only the user id is sent with this command.
            params.put("userId", userId);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 广告接口
     */
    public static String queryMyAdForApp(String provinceId, String cityCode) {
        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jobj.put("cmd", "queryMyAdForApp");
            jobj.put("params", params);
            // Both location fields are forwarded as given, and a null provinceId or cityCode drops
            // that key from the request.
            params.put("provinceId", provinceId);
            params.put("cityCode", cityCode);
            return autoAdd(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
