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

    /**
     * Checks the mobile network first and reports MOBILE, then wifi and reports WIFI, else NONE.
     * If both are up, MOBILE wins.
     */
    public static int getNetworkState(Context context) {
        int result = NONE;
        if (isMobileNetwork(context)) {
            result = MOBILE;
        } else if (isWifiNetwork(context)) {
            result = WIFI;
        }
        return result;

    }

    /**
     * 判断移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without mobile (or wifi) hardware has no info for that type: no link there.
        NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State state = info != null ? info.getState() : NetworkInfo.State.UNKNOWN;
        // CONNECTING counts as available, so a link still being set up is reported as present.
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    /**
     * 判断Wifi网络
     */
    public static boolean isWifiNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = info != null ? info.getState() : NetworkInfo.State.UNKNOWN;
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }


}
