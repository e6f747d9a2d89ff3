/*
 * Reads and writes string values in the private preferences file "selnenex_prefs", separate from
 * SharedPreferenceManager's file; reads fall back to the caller's default.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 本地保存 (头像路径等)
 */

public class SharedPrefsUtil {
    private static final String NAME = "selnenex_prefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        // commit writes synchronously and its result is discarded.
        getPreferences(context).edit().putString(key, value).commit();
    }
}
