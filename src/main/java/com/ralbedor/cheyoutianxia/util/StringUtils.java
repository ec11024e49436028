/*
 * Checks user input against fixed patterns for plate, VIN, engine number, password and name, and
 * substitutes placeholder text for empty values. Every check returns false for null.
 */
package com.ralbedor.cheyoutianxia.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验与显示格式
 */
public class StringUtils {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    /**
     * 车牌：省份简称 + 发牌机关字母 + 5位序号(字母不含I、O)，末位可为挂学警港澳；
     * 新能源为6位序号：D/F在前跟5位，或5位数字后跟D/F
     */
    private static final Pattern LPNO = Pattern.compile("^[" + PROVINCES + "][A-Z]"
            + "([A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[DF][A-HJ-NP-Z0-9][0-9]{4}|[0-9]{5}[DF])$");
    //车辆识别代码：17位数字和大写字母，不含I、O、Q
    private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");
    //发动机号：6到20位数字和大写字母
    private static final Pattern ENGINE = Pattern.compile("^[A-Z0-9]{6,20}$");
    //密码：6到12位数字和字母
    private static final Pattern PASS = Pattern.compile("^[A-Za-z0-9]{6,12}$");
    //姓名：汉字或字母，不带特殊符号
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·]+$");

    /**
     * For example, "京A12345" matches the first branch, "京AD12345" the D/F branch and "京A12345D"
     * the digits-then-D/F branch. The second character may be any letter from A to Z.
     */
    public static boolean isLpno(String lpno) {
        return lpno != null && LPNO.matcher(lpno).matches();
    }

    public static boolean isVin(String vin) {
        return vin != null && VIN.matcher(vin).matches();
    }

    public static boolean isEngine(String engine) {
        return engine != null && ENGINE.matcher(engine).matches();
    }

    public static boolean isPass(String pass) {
        return pass != null && PASS.matcher(pass).matches();
    }

    /**
     * Accepts only characters from U+4E00 to U+9FA5, ASCII letters and the middle dot, and needs
     * at least one character.
     */
    public static boolean isName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    //车况数值为空时显示"--"
    public static String formateTriping(String value) {
        // TextUtils.isEmpty treats null and "" alike; whitespace is returned unchanged.
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    //资料为空时显示"未知"
    public static String formateUnknow(String value) {
        return TextUtils.isEmpty(value) ? "未知" : value;
    }
}
