// Stand-in for the Mob SDK core (com.mob.MobSDK): the context the share SDK works in; set by init.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
