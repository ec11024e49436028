/*
 * Each helper sets up an AlertDialog.Builder and returns it without showing it, so callers can add
 * more settings before show().
 */
package com.ralbedor.cheyoutianxia.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 常用对话框，返回Builder由调用方show()
 */
public class DialogHelper {

    //确认对话框：确定执行listener，取消只关闭
    public static AlertDialog.Builder showDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return showDialog(context, message, listener, "确定", "取消");
    }

    public static AlertDialog.Builder showDialog(Context context, String message, DialogInterface.OnClickListener listener,
                                                 String positive, String negative) {
        // A null listener on the negative button just dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, null);
    }

    //单选列表对话框，checkedItem为默认选中项
    public static AlertDialog.Builder showItemListDialog(Context context, String title, String[] items, int checkedItem,
                                                         DialogInterface.OnClickListener listener) {
        // The listener receives the tapped index. A checkedItem of -1 preselects nothing, and
        // tapping an item does not close the dialog by itself.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, listener);
    }
}
