/*
 * Base callback for string HTTP requests whose hooks only write to AndroidLog's daily log: the
 * request URL before sending, the body on response, the exception on error, and a marker
 * afterward.
 */
package com.selnenex.selnenex.utils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 网络请求回调: logs each step; callers subclass it and call super.
 */
public class MyStringCallback extends StringCallback {

    private static final String TAG = "MyStringCallback";

    public MyStringCallback() {
    }

    @Override
    public void onBefore(Request request, int id) {
        AndroidLog.getHelper().DailyLog(TAG, "onBefore " + request.url());
    }

    @Override
    public void onResponse(String response, int id) {
        AndroidLog.getHelper().DailyLog(TAG, "onResponse " + response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        AndroidLog.getHelper().DailyLog(TAG, "onError " + e);
    }

    @Override
    public void onAfter(int id) {
        AndroidLog.getHelper().DailyLog(TAG, "onAfter");
    }
}
