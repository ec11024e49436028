/*
 * Wraps AlertDialog.Builder to build a dialog with a title, message text, a preset 取消 button and
 * an optional 确定 button. Each setter returns the same Builder so calls can be chained.
 */
package com.ralbedor.cheyoutianxia.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 标题加一段文字的对话框；确定时调用监听(随后关闭)，取消只关闭
 */
public class MessageAlertDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            // The negative button is set here with a null listener, so it only dismisses the
            // dialog.
            builder = new AlertDialog.Builder(context).setNegativeButton("取消", null);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setText(String text) {
            builder.setMessage(text);
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            builder.setPositiveButton("确定", listener);
            return this;
        }

        /**
         * create does not show the dialog, and without setPositiveButton the dialog has only 取消.
         */
        public AlertDialog create() {
            return builder.create();
        }
    }
}
