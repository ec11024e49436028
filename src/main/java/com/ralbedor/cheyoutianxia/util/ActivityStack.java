/*
 * Keeps a process-wide list of live activities that pages add and remove themselves from, so
 * finishAllActivity can finish all of them in one call.
 */
package com.ralbedor.cheyoutianxia.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的Activity栈，用于一次关闭全部页面
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getActivityManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    //页面创建时入栈
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    //页面销毁时出栈
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //关闭栈里的全部页面
    public void finishAllActivity() {
        // Loops over a copy, so the list can change during the loop without breaking it. Pages
        // that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared at once. Later removeActivity calls for these pages find nothing and
        // do nothing.
        activities.clear();
    }

    //退出应用
    public void AppExit() {
        finishAllActivity();
    }
}
