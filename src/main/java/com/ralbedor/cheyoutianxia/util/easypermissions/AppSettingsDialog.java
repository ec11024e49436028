/*
 * Holds the host activity, the message text and a request code, all set through Builder. show()
 * puts up a dialog whose positive button opens this app's page in the system settings; the cancel
 * button only dismisses the dialog.
 */
package com.ralbedor.cheyoutianxia.util.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * 权限被永久拒绝后，引导用户去应用设置页开启；返回时以 requestCode 回到 onActivityResult
 */
public class AppSettingsDialog {

    private final Activity activity;
    private final String rationale;
    private final int requestCode;

    /**
     * Only Builder constructs instances.
     */
    private AppSettingsDialog(Activity activity, String rationale, int requestCode) {
        this.activity = activity;
        this.rationale = rationale;
        this.requestCode = requestCode;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage(rationale)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI names this app, so the system opens this app's own
                        // details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // Started for a result, so returning from settings reaches the activity's
                        // onActivityResult with this code, where permissions can be checked again.
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private final String rationale;
        /**
         * This value is kept unless setRequestCode is called.
         */
        private int requestCode = 16061; //未指定时的请求码

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        /**
         * Returns this so the calls can be chained before build().
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, rationale, requestCode);
        }
    }
}
