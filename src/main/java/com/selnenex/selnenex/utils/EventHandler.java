/*
 * Callback contract that receives a notification as a key string and a value string.
 */
package com.selnenex.selnenex.utils;

public interface EventHandler {

    void onNotify(String key, String value);
}
