// Stand-in for the Mob SDK core (com.mob.MobSDK): the context the share SDK works in; nothing sets it here.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
