/*
 * Carries one goods item: its text, prices, location, labels, cover and video data, the poster's
 * name and face, and the viewer's like and fan flags. Every field has a plain getter and setter
 * with no checks. Nearly all values, counts and prices included, are kept as Strings, so callers
 * must parse them before doing arithmetic. Being Serializable lets the object travel in Intent
 * extras, which also needs vodie_addr to be Serializable whenever it is set.
 */
package com.selnenex.selnenex.bean;

import java.io.Serializable;

/**
 * 发现界面的商品
 */

public class FindModityBean implements Serializable {
    /**
     * Kept as a String like every id here, so ids must be compared with equals, not ==.
     */
    private String id;
    private String user_id;
    private String name;
    private String introduce;
    private String is_money;
    /**
     * price and purchase_price are Strings, so sums or comparisons must parse them first, and a
     * null or non-numeric value fails that parse.
     */
    private String price;
    private String purchase_price;
    private String status;
    private String from_type;
    private String wx_no;
    private String wx_ewm_id;
    /**
     * create_date and show_time are plain text; no date parsing or format check happens here.
     */
    private String create_date;
    private String look_num;// 观看数量  收藏数量 评论数量(总数)
    private String like_num;//赞
    /**
     * zan_num and like_num are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String zan_num;//赞
    private String prov_id;
    private String city_id;
    private String other_c;
    private String shop;
    private String com_url;
    /**
     * prov_city is one combined text stored apart from prov_id, city_id, city_name and pro_name,
     * and nothing here keeps them consistent.
     */
    private String prov_city;
    private String is_show;
    private String content;
    private String show_time;
    /**
     * jingdu and weidu are held as text like the other numbers, so they must be parsed before any
     * numeric use.
     */
    private String jingdu;
    private String weidu;
    private String is_top;
    private String top_order;
    /**
     * The only nested object field. toString prints it through VodieAddr's own toString, and it
     * must be Serializable for this bean to serialize while it is set.
     */
    private VodieAddr vodie_addr;//视频地址
    private String vodie_img;//视频图片
    /**
     * vodi_img_id is spelled differently from vodie_img, and both names are used as they stand in
     * the accessors and in toString.
     */
    private String vodi_img_id;
    private String img;
    private String commodity_label_id;
    /**
     * label_name sits next to commodity_label_id, and setting one does not update the other.
     */
    private String label_name;
    private String city_name;
    private String pro_name;
    private String user_name;
    private String user_face;
    /**
     * Unlike the String counts, is_like and is_fan are ints, so an unset value reads as 0 rather
     * than null.
     */
    private int is_like;
    private int is_fan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIs_money() {
        return is_money;
    }

    public void setIs_money(String is_money) {
        this.is_money = is_money;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getWx_no() {
        return wx_no;
    }

    public void setWx_no(String wx_no) {
        this.wx_no = wx_no;
    }

    public String getWx_ewm_id() {
        return wx_ewm_id;
    }

    public void setWx_ewm_id(String wx_ewm_id) {
        this.wx_ewm_id = wx_ewm_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getLook_num() {
        return look_num;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getProv_id() {
        return prov_id;
    }

    public void setProv_id(String prov_id) {
        this.prov_id = prov_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getOther_c() {
        return other_c;
    }

    public void setOther_c(String other_c) {
        this.other_c = other_c;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getCom_url() {
        return com_url;
    }

    public void setCom_url(String com_url) {
        this.com_url = com_url;
    }

    public String getProv_city() {
        return prov_city;
    }

    public void setProv_city(String prov_city) {
        this.prov_city = prov_city;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getJingdu() {
        return jingdu;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public String getWeidu() {
        return weidu;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getTop_order() {
        return top_order;
    }

    public void setTop_order(String top_order) {
        this.top_order = top_order;
    }

    public VodieAddr getVodie_addr() {
        return vodie_addr;
    }

    /**
     * Stores the given reference as it is, so later changes to that VodieAddr show through this
     * bean.
     */
    public void setVodie_addr(VodieAddr vodie_addr) {
        this.vodie_addr = vodie_addr;
    }

    public String getVodie_img() {
        return vodie_img;
    }

    public void setVodie_img(String vodie_img) {
        this.vodie_img = vodie_img;
    }

    public String getVodi_img_id() {
        return vodi_img_id;
    }

    public void setVodi_img_id(String vodi_img_id) {
        this.vodi_img_id = vodi_img_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCommodity_label_id() {
        return commodity_label_id;
    }

    public void setCommodity_label_id(String commodity_label_id) {
        this.commodity_label_id = commodity_label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }

    /**
     * Returns an int, unlike ListmodityBean, whose is_like HomeAdapter treats as text compared
     * with "0", so checks written for one do not carry over to the other.
     */
    public int getIs_like() {
        return is_like;
    }

    /**
     * There is no range check, so any int is accepted, not only 0 and 1.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_fan() {
        return is_fan;
    }

    public void setIs_fan(int is_fan) {
        this.is_fan = is_fan;
    }

    /**
     * String fields are wrapped in single quotes while vodie_addr, is_like and is_fan are not, so
     * a null String prints as 'null' and a null vodie_addr prints as null.
     */
    @Override
    public String toString() {
        return "FindModityBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", introduce='" + introduce + '\'' +
                ", is_money='" + is_money + '\'' +
                ", price='" + price + '\'' +
                ", purchase_price='" + purchase_price + '\'' +
                ", status='" + status + '\'' +
                ", from_type='" + from_type + '\'' +
                ", wx_no='" + wx_no + '\'' +
                ", wx_ewm_id='" + wx_ewm_id + '\'' +
                ", create_date='" + create_date + '\'' +
                ", look_num='" + look_num + '\'' +
                ", like_num='" + like_num + '\'' +
                ", zan_num='" + zan_num + '\'' +
                ", prov_id='" + prov_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", other_c='" + other_c + '\'' +
                ", shop='" + shop + '\'' +
                ", com_url='" + com_url + '\'' +
                ", prov_city='" + prov_city + '\'' +
                ", is_show='" + is_show + '\'' +
                ", content='" + content + '\'' +
                ", show_time='" + show_time + '\'' +
                ", jingdu='" + jingdu + '\'' +
                ", weidu='" + weidu + '\'' +
                ", is_top='" + is_top + '\'' +
                ", top_order='" + top_order + '\'' +
                ", vodie_addr=" + vodie_addr +
                ", vodie_img='" + vodie_img + '\'' +
                ", vodi_img_id='" + vodi_img_id + '\'' +
                ", img='" + img + '\'' +
                ", commodity_label_id='" + commodity_label_id + '\'' +
                ", label_name='" + label_name + '\'' +
                ", city_name='" + city_name + '\'' +
                ", pro_name='" + pro_name + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_face='" + user_face + '\'' +
                ", is_like=" + is_like +
                ", is_fan=" + is_fan +
                '}';
    }
}
