package com.selnenex.selnenex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Description: 网络工具
 */

public class NetWorkUtils extends Activity {
    public static final Uri uri = Uri.parse("content://telephony/carriers");
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    public NetWorkUtils() {
    }

    /**
     * Checks network type 0 first and reports MOBILE (2), then type 1 and reports WIFI (1), else
     * NONE (0). If both are up, MOBILE wins.
     */
    public static int getNetworkState(Context context) {
        int result = 0;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        // A device without mobile (or wifi) hardware has no info for that type: no link there.
        NetworkInfo info = connManager.getNetworkInfo(0);
        NetworkInfo.State state = info != null ? info.getState() : NetworkInfo.State.UNKNOWN;
        // CONNECTING counts as available, so a link still being set up is reported as present.
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            result = 2;
        } else {
            info = connManager.getNetworkInfo(1);
            state = info != null ? info.getState() : NetworkInfo.State.UNKNOWN;
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                result = 1;
            }
        }
        return result;

    }

    /**
     * 判断移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        boolean result = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = connManager.getNetworkInfo(0);
        NetworkInfo.State state = info != null ? info.getState() : NetworkInfo.State.UNKNOWN;
        result = state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
        return result;
    }

    /**
     * 判断Wifi网络
     */
    public static boolean isWifiNetwork(Context context) {
        boolean result = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = connManager.getNetworkInfo(1);
        NetworkInfo.State state = info != null ? info.getState() : NetworkInfo.State.UNKNOWN;
        result = state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
        return result;
    }


}
