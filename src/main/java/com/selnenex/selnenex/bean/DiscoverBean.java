/*
 * Mutable holder for a locally built discover entry. DiscoverAdapter passes imgResoult to
 * setImageResource, so it must be a valid drawable id, and it shows title; the shown adapter does
 * not read url.
 */
package com.selnenex.selnenex.bean;

/**
 * 发现界面的本地推荐
 */

public class DiscoverBean {
    private int imgResoult;//图片资源id
    private String title;
    private String url;

    public int getImgResoult() {
        return imgResoult;
    }

    public void setImgResoult(int imgResoult) {
        this.imgResoult = imgResoult;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
