/*
 * Runs the runtime permission flow for an Activity or a support Fragment host. A request first
 * checks whether any permission needs a rationale and, if so, shows a dialog that can't be
 * cancelled before asking the system; otherwise it asks the system at once. The host's own
 * onRequestPermissionsResult must forward the results here. They are split into granted and denied
 * lists and handed to each receiver. somePermissionPermanentlyDenied lets a denied callback tell
 * whether asking again can still work.
 */
package com.ralbedor.cheyoutianxia.util.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：检查、申请(需要时先说明理由)、分发结果给 PermissionCallbacks 和 @AfterPermissionGranted 方法
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * An empty list counts as granted. The loop stops at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        request(activity, activity, rationale, requestCode, perms);
    }

    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String... perms) {
        // The fragment must be attached, because its activity hosts the rationale dialog.
        request(fragment, fragment.getActivity(), rationale, requestCode, perms);
    }

    /**
     * 权限被拒且勾选了不再询问(系统不再给出说明机会)
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        // Meant for permissions that were just denied. shouldShowRequestPermissionRationale is
        // also false for a permission that was never requested, so such a list returns true as
        // well.
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean somePermissionPermanentlyDenied(Fragment fragment, List<String> perms) {
        for (String perm : perms) {
            if (!fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Results line up with permissions by index. When the system request is interrupted both
        // arrays are empty, and nothing is called.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Each receiver gets only non-empty lists, so a partial grant calls both callbacks.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Annotated methods run only when every permission was granted. They run for any
            // receiver, whether or not it implements PermissionCallbacks.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void request(final Object host, Activity activity, String rationale, final int requestCode,
                                final String... perms) {
        boolean explain = false;
        // OR over all permissions: a single permission that needs a rationale is enough to show
        // the dialog for the whole set.
        for (String perm : perms) {
            explain |= host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
                    : ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!explain) {
            execute(host, requestCode, perms);
            return;
        }
        // The dialog can't be cancelled, so the user must pick a button and one of the two paths
        // always runs.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        execute(host, requestCode, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining counts every requested permission as denied without asking the
                        // system.
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    private static void execute(Object host, int requestCode, String... perms) {
        // A Fragment request sends the result to the fragment's onRequestPermissionsResult; any
        // other host is cast to Activity.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // Walks the class and each superclass up to Object, so annotated methods declared in
        // parent classes also run, including private ones.
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                // Only methods with no parameters whose annotation value equals the request code
                // are run.
                if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (Exception e) {
                        // Any failure, including an exception thrown inside the method, is
                        // rethrown unchecked with the method named.
                        throw new RuntimeException("cannot run @AfterPermissionGranted method " + method, e);
                    }
                }
            }
        }
    }
}
