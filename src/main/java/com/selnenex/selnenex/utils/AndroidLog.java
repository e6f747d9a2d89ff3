/*
 * Logs info messages only while ContentString.isDebug is true, and shows short toasts centered on
 * screen. getHelper lazily creates one shared instance, which is needed only for DailyLog because
 * ToastCenter is static.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Description:日志输出
 */

public class AndroidLog {

    private String TAG = "AndroidLog";
    private static AndroidLog mLog;

    public static AndroidLog getHelper() {
        if (mLog == null) {
            mLog = new AndroidLog();
        }
        return mLog;
    }

    public void DailyLog(String tag, String pContent) {
        // The flag is read on every call, so toggling it takes effect at once.
        if (ContentString.isDebug) {
            Log.i(tag, pContent);
        }
    }

    public static void ToastCenter(Context context, String result) {
        //实例化Toast
        Toast toast = Toast.makeText(context, result, Toast.LENGTH_SHORT);
        //调用Toast的setGravity方法
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }
}
