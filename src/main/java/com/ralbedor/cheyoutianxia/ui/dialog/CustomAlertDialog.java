/*
 * Builds an AlertDialog whose body is a single EditText inside a padded FrameLayout, with a preset
 * 取消 button and a 确定 button added by setPositiveButton.
 */
package com.ralbedor.cheyoutianxia.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 带一个输入框的对话框；确定时调用监听(随后关闭)，输入内容经 Builder.getEditText() 读取
 */
public class CustomAlertDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;
        private final EditText editText;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
            editText = new EditText(context);
            // Truncated, not rounded: at density 3 the margin is 60 px on the sides and 30 px on
            // top, with none below.
            int margin = (int) (20 * context.getResources().getDisplayMetrics().density);
            FrameLayout box = new FrameLayout(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin / 2, margin, 0);
            box.addView(editText, lp);
            // A null listener on the negative button still dismisses the dialog, as AlertDialog
            // does for any button.
            builder.setView(box).setNegativeButton("取消", null);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setHint(String hint) {
            editText.setHint(hint);
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            builder.setPositiveButton("确定", listener);
            return this;
        }

        /**
         * Read the typed text from this inside the positive listener, because the listener is not
         * given the text.
         */
        public EditText getEditText() {
            return editText;
        }

        /**
         * Only creates the dialog; the caller must show it.
         */
        public AlertDialog create() {
            return builder.create();
        }
    }
}
