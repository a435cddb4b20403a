/*
 * Writes one boolean into the app's private SharedPreferences file named by PREFS_NAME; tests read
 * it back under the same name.
 */
package com.sylevo.cp365.util;

import android.content.Context;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class CaiboSetting {

    public static final String PREFS_NAME = "caibo_setting";

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
