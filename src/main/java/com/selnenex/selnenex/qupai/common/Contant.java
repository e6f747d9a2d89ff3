package com.selnenex.selnenex.qupai.common;

/**
 * Upload settings passed to every video upload task.
 */
public class Contant {
    /**
     * 视频存储空间
     */
    public static String space = "selnenex";
    /**
     * 分享类型
     */
    public static int shareType = 0;

    public static String tags = "tags";

    public static String description = "description";
}
