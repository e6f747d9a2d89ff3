/*
 * Serializable goods entry whose values are all kept as strings. Only like_num and is_like have
 * setters, so a like toggle updates the bean in place. For example, liking changes is_like from
 * "0" to "1" and like_num from "12" to "13", and the caller has to parse and format the count
 * itself.
 */
package com.selnenex.selnenex.bean;

import java.io.Serializable;

/**
 * 商品列表中的一项
 */

public class ListmodityBean implements Serializable {
    private String id;
    private String user_face;
    private String user_name;
    private String prov_city;
    private String vodie_img;//视频图片
    private String name;
    /**
     * A string rather than a number, so arithmetic requires Integer.parseInt, which throws on null
     * or non-numeric text.
     */
    private String like_num;//赞
    private String look_num;//观看数量
    private String is_like;//"0" 未赞, "1" 已赞

    public String getId() {
        return id;
    }

    public String getUser_face() {
        return user_face;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getProv_city() {
        return prov_city;
    }

    public String getVodie_img() {
        return vodie_img;
    }

    public String getName() {
        return name;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getLook_num() {
        return look_num;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }
}
