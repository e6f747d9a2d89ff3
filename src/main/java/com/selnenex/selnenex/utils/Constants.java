/*
 * Activity request codes for camera capture and image preview, plus the key that marks the default
 * add-image entry.
 */
package com.selnenex.selnenex.utils;

public class Constants {

    /**
     * 相机回调code
     */
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    public static final int IMAGE_PREVIEW_ACTIVITY_REQUEST_CODE = 101;

    /**
     * 默认图片键值
     */
    public static final String IMAGEITEM_DEFAULT_ADD = "default_add";
}
