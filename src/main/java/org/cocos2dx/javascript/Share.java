/*
 * Stores and reads string, int and boolean values in one private preferences file named by
 * Define.SYS_PACKAGE. Each call reopens the file into the static mShareConfig before using it, and
 * writes go through commit, which saves synchronously. An empty key makes a write do nothing and
 * makes a read return its fallback: null for strings, -1 for ints and false for booleans.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

public class Share {
    /**
     * Holds the file last opened by any save or get call; clear depends on one of those having
     * run.
     */
    private static SharedPreferences mShareConfig;

    public static void saveStringByKey(Context context, String key, String value) {
        int length = key.length();
        if (length > 0) {
            Share.mShareConfig = context.getSharedPreferences(Define.SYS_PACKAGE, Context.MODE_PRIVATE);
            if (Share.mShareConfig != null) {
                SharedPreferences.Editor editor = Share.mShareConfig.edit();
                editor.putString(key, value);
                editor.commit();
            }
        }
    }

    public static void saveIntByKey(Context context, String key, int value) {
        int length = key.length();
        if (length > 0) {
            Share.mShareConfig = context.getSharedPreferences(Define.SYS_PACKAGE, Context.MODE_PRIVATE);
            if (Share.mShareConfig != null) {
                SharedPreferences.Editor editor = Share.mShareConfig.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        }
    }

    public static void saveBooleanByKey(Context context, String key, boolean value) {
        int length = key.length();
        if (length > 0) {
            Share.mShareConfig = context.getSharedPreferences(Define.SYS_PACKAGE, Context.MODE_PRIVATE);
            if (Share.mShareConfig != null) {
                SharedPreferences.Editor editor = Share.mShareConfig.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        }
    }

    public static String getStringByKey(Context context, String key) {
        int length = key.length();
        String value = null;
        if (length > 0) {
            Share.mShareConfig = context.getSharedPreferences(Define.SYS_PACKAGE, Context.MODE_PRIVATE);
            if (Share.mShareConfig != null) {
                // An absent key returns "" here, while an empty key returns null.
                value = Share.mShareConfig.getString(key, "");
            }
        }
        return value;
    }

    public static int getIntByKey(Context context, String key) {
        int length = key.length();
        int value = -1;
        if (length > 0) {
            Share.mShareConfig = context.getSharedPreferences(Define.SYS_PACKAGE, Context.MODE_PRIVATE);
            if (Share.mShareConfig != null) {
                // -1 is both the absent-key and empty-key result, so a stored -1 looks the same as
                // a missing value.
                value = Share.mShareConfig.getInt(key, -1);
            }
        }
        return value;
    }

    public static boolean getBooleanByKey(Context context, String key) {
        int length = key.length();
        boolean value = false;
        if (length > 0) {
            Share.mShareConfig = context.getSharedPreferences(Define.SYS_PACKAGE, Context.MODE_PRIVATE);
            if (Share.mShareConfig != null) {
                value = Share.mShareConfig.getBoolean(key, false);
            }
        }
        return value;
    }

    /**
     * Requires an earlier save or get call to have set mShareConfig; then erases every key in that
     * file.
     */
    public static void clear() {
        SharedPreferences.Editor editor = mShareConfig.edit();
        editor.clear();
        editor.commit();
    }
}
