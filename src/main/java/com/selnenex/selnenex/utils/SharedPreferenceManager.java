/*
 * Reads and writes string and boolean values in the private preferences file "selnenex". This file
 * is separate from the one SharedPrefsUtil uses, so a key stored here is not seen there.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 保存用户信息
 */

public class SharedPreferenceManager {
    private static final String NAME = "selnenex";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, Context context) {
        // An unknown key returns "", never null, which callers treat as "not saved".
        return getPreferences(context).getString(key, "");
    }

    public static boolean getBooleanValue(String key, Context context) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveKeyValue(String key, String value, Context context) {
        // commit writes to disk before returning; its success flag is not passed back to the
        // caller.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void saveKeyValue(String key, boolean value, Context context) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
