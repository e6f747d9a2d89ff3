/*
 * Holds a static integer code that marks a return from the video page.
 */
package com.selnenex.selnenex.qupai.common;

public class RequestCode {
    /**
     * 视频页面返回标志
     */
    public static int RECORDE_SHOW = 10001;
}
