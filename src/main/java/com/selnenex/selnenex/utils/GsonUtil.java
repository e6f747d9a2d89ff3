/*
 * Holds one shared Gson instance for parsing server JSON into typed objects. It also offers
 * getIntValue and getValue to read a single top-level field through org.json without a bean class.
 */
package com.selnenex.selnenex.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Description: json 解析
 */

public class GsonUtil {
    private static GsonUtil gsonUtil;
    private Gson gson;

    private GsonUtil() {
        gson = new Gson();
    }

    public static synchronized GsonUtil getInstance() {
        if (gsonUtil == null) {
            gsonUtil = new GsonUtil();
        }
        return gsonUtil;
    }

    /**
     * json2List and jsonBean do the same thing; the type argument alone decides whether a list, a
     * bean or a generic wrapper comes back.
     */
    public <T> T json2List(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T jsonBean(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * 取整数值, "-3" 这样的字符串也可以; 没有或不是数字时返回 -1
     */
    public int getIntValue(String json, String key) {
        try {
            return new JSONObject(json).optInt(key, -1);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON also yields -1, so callers cannot tell it apart from a missing or
            // non-numeric key.
            return -1;
        }
    }

    /**
     * 取字符串值, 没有时返回 ""
     */
    public String getValue(String json, String key) {
        try {
            // optString turns numbers and booleans into their text; malformed JSON returns "" like
            // a missing key.
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
