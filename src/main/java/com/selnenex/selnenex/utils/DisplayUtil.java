/*
 * Returns the current display's width and height in pixels, read from the context's resource
 * display metrics.
 */
package com.selnenex.selnenex.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Description: 屏幕尺寸
 */

public class DisplayUtil {

    /**
     * @return {宽, 高} 单位 px
     */
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
