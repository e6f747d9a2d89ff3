/*
 * Reports whether any network is available, by comparing NetWorkUtils' state with its NONE value.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;

/**
 * Description: 网络是否可用
 */

public class NetUtil {

    public static boolean isNetWorkConnected(Context context) {
        return NetWorkUtils.getNetworkState(context) != NetWorkUtils.NONE;
    }
}
