/*
 * Stores at most one JSON snapshot per class in a private preferences file, keyed by the class's
 * full name, and reads it back with Gson. Saving an object overwrites the earlier snapshot of its
 * class, and remove deletes it.
 */
package com.ralbedor.cheyoutianxia.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbedor.cheyoutianxia.util.GsonUtil;

/**
 * 以类名为键，把一个对象存成JSON放在SharedPreferences里
 */
public class SharedPreferencesHelper {

    private static final String NAME = "object_cache";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, Object object) {
        // The key is the runtime class of the object, so a subclass instance is stored under its
        // own name and is not found by a load that asks for the base class. commit() writes
        // synchronously.
        prefs(context).edit().putString(object.getClass().getName(), GsonUtil.toJson(object)).commit();
    }

    //从存储里读出，没有存过返回null
    public static <T> T loadFormSource(Context context, Class<T> clazz) {
        String json = prefs(context).getString(clazz.getName(), null);
        return json == null ? null : GsonUtil.fromJson(json, clazz);
    }

    /**
     * Same as loadFormSource: returns null when nothing of this class has been stored.
     */
    public static <T> T load(Context context, Class<T> clazz) {
        return loadFormSource(context, clazz);
    }

    /**
     * Removes only this class's entry; other cached classes stay.
     */
    public static void remove(Context context, Class<?> clazz) {
        prefs(context).edit().remove(clazz.getName()).commit();
    }
}
