/*
 * Builds an explicit Intent for a target class and adds the bundle's extras when one is given. It
 * then starts the Intent plainly, for a result, or with flags that reuse an existing instance.
 * Every public method goes through the private intent helper.
 */
package com.ralbedor.cheyoutianxia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivityUtils {

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(intent(context, cls, bundle));
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        openActivityForResult(activity, cls, requestCode, null);
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    /**
     * 已在栈中的页面回到栈顶，其上的页面全部关闭，不重新创建
     */
    public static void openActivitySingleTask(Context context, Class<?> cls) {
        // With SINGLE_TOP, the reused instance receives the new Intent in onNewIntent instead of
        // being created again.
        context.startActivity(intent(context, cls, null)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    private static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
