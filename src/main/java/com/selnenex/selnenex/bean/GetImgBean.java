/*
 * Read-only carousel item whose three fields are strings exactly as received; with no setters, a
 * field missing from the response stays null.
 */
package com.selnenex.selnenex.bean;

/**
 * 发现界面的轮播图
 */

public class GetImgBean {
    private String other_url;//点击打开的链接
    private String describe;//标题
    private String no_img;//图片地址

    public String getOther_url() {
        return other_url;
    }

    public String getDescribe() {
        return describe;
    }

    public String getNo_img() {
        return no_img;
    }
}
