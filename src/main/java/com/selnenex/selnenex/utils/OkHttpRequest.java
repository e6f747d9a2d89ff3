/*
 * Sends the app's server calls through the OkHttpUtils builder, with each static method covering
 * one action. A method sets a ContentString endpoint URL, adds the form fields, builds the call
 * and executes it with the caller's callback, which receives the reply asynchronously. Most
 * methods send the session token as reqtoken, and all but downLoadHeadPhoto use POST and return
 * the shared okHttpUtils field rather than a handle to the request. The endpoint URLs were fixed
 * when ContentString loaded, so debug or release addressing depends on isDebug at that moment.
 * showHeadPhoto and downLoadHeadPhoto take a full URL from the caller instead.
 */
package com.selnenex.selnenex.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

/**
 * Description: 网络请求
 */

public class OkHttpRequest {

    /**
     * Shared object handed back by the request methods; it does not identify or control the
     * request just sent.
     */
    private static OkHttpUtils okHttpUtils;


    /**
     * 获取验证码
     */
    public static OkHttpUtils getCode(String phone, MyStringCallback callback) {
        // Only the phone number is posted; the callback gets the server's reply.
        okHttpUtils.post()
                .url(ContentString.user_getCode)
                .addParams("phone", phone)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 注册
     */
    public static OkHttpUtils register(String code, String password, String phone, MyStringCallback callback) {
        // from_type is always sent as 2 here and in loginUser, never supplied by the caller.
        okHttpUtils.post()
                .url(ContentString.user_Register)
                .addParams("phone", phone)
                .addParams("from_type", "2")
                .addParams("password", password)
                .addParams("code", code)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 忘记密码
     */
    public static OkHttpUtils resetPassword(String username, String smsCode, String password, MyStringCallback callback) {
        // The username argument is posted as the phone field and smsCode as code, the same field
        // names register uses.
        okHttpUtils.post()
                .url(ContentString.getPasswordOfPhone)
                .addParams("code", smsCode)
                .addParams("password", password)
                .addParams("phone", username)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 登录
     */
    public static OkHttpUtils loginUser(String username, String password, MyStringCallback callback) {

        // Unlike register and resetPassword, the account goes out as username rather than phone.
        okHttpUtils.post()
                .url(ContentString.user_Login)
                .addParams("username", username)
                .addParams("from_type", "2")
                .addParams("password", password)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 获取轮播图
     */
    public static OkHttpUtils getImg(MyStringCallback callback) {
        // Posts no form fields at all.
        okHttpUtils.post()
                .url(ContentString.getFlowImage)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 获取推荐商品
     */
    public static OkHttpUtils getListmodity(String reqtoken, String keyword, String label_id, int pageCurrent, MyStringCallback callback) {
        // Page size is fixed at 5 and status at 2. Page numbers travel as text, so pageCurrent 3
        // is sent as "3". time_stamp holds the current epoch milliseconds, so repeated identical
        // queries still differ in that field.
        okHttpUtils.post()
                .url(ContentString.getList_modity)
                .addParams("keyword", keyword)
                .addParams("label_id", label_id)
                .addParams("pageCurrent", pageCurrent + "")
                .addParams("pageSize", "5")
                .addParams("status", "2")
                .addParams("reqtoken", reqtoken)
                .addParams("time_stamp", System.currentTimeMillis() + "")
                .build()
                .execute(callback);

        return okHttpUtils;
    }

    /**
     * 获取子选项
     */
    public static OkHttpUtils getListLabel(String pid, String reqtoken, MyStringCallback callback) {
        okHttpUtils.post()
                .url(ContentString.getListlabel)
                .addParams("pid", pid)
                .addParams("reqtoken", reqtoken)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 注销
     */
    public static OkHttpUtils userLoginOut(String reqtoken, MyStringCallback callback) {
        // Only the token is posted; any locally stored token is left untouched by this method.
        okHttpUtils.post()
                .url(ContentString.userLoginOut)
                .addParams("reqtoken", reqtoken)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 获取评论
     */
    public static OkHttpUtils getListComment(String id, MyStringCallback callback) {
        // Unlike findModity, no reqtoken accompanies the id.
        okHttpUtils.post()
                .url(ContentString.listComment)
                .addParams("id", id)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 跟据商品id 获取商品对象
     */
    public static OkHttpUtils findModity(String reqtoken, String id, MyStringCallback callback) {
        okHttpUtils.post()
                .url(ContentString.findModity)
                .addParams("id", id)
                .addParams("reqtoken", reqtoken)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 上传照片
     */
    public static OkHttpUtils upLoadFile(String pToken, String imgPath, MyStringCallback callBack) {
        // The form field is "upload_file". imgPath serves both as the uploaded file name and as
        // the path read from disk.
        okHttpUtils.post()
                .addFile("upload_file", imgPath, new File(imgPath))
                .url(ContentString.upLoadFile)
                .addParams("reqtoken", pToken)
                .build()
                .execute(callBack);
        return okHttpUtils;
    }

    /**
     * 修改用户昵称
     */
    public static OkHttpUtils modityNickName(String pToken, String name, MyStringCallback callBack) {
        // This method, modityGender and modityUserHeadPhoto all post to modify_userinfo. Each
        // sends reqtoken plus one changed field: nickname, sex or face_url_id.
        okHttpUtils.post()
                .url(ContentString.modify_userinfo)
                .addParams("reqtoken", pToken)
                .addParams("nickname", name)
                .build()
                .execute(callBack);
        return okHttpUtils;
    }

    /**
     * 修改用户性别
     */
    public static OkHttpUtils modityGender(String pToken, String sex, MyStringCallback callBack) {
        okHttpUtils.post()
                .url(ContentString.modify_userinfo)
                .addParams("reqtoken", pToken)
                .addParams("sex", sex)
                .build()
                .execute(callBack);
        return okHttpUtils;
    }

    /**
     * 获取用户个人信息
     */
    public static OkHttpUtils getLoginUserInfo(String pToken, MyStringCallback callBack) {
        okHttpUtils.post()
                .url(ContentString.getUser_info)
                .addParams("reqtoken", pToken)
                .build()
                .execute(callBack);
        return okHttpUtils;
    }

    /**
     * 修改头像
     */
    public static OkHttpUtils modityUserHeadPhoto(String pToken, String faceId, MyStringCallback callback) {
        // Sends an id under face_url_id rather than image bytes.
        okHttpUtils.post()
                .url(ContentString.modify_userinfo)
                .addParams("reqtoken", pToken)
                .addParams("face_url_id", faceId)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /***
     * 获取图片
     */
    public static OkHttpUtils showHeadPhoto(String pToken, String imgUrl, BitmapCallback callback) {
        // Posts to the caller's URL instead of a ContentString endpoint, with no form fields; the
        // BitmapCallback decodes the response body into a Bitmap.
        okHttpUtils.post()
                .url(imgUrl)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 下载头像
     */
    public static void downLoadHeadPhoto(String imgUrl, FileCallBack callBack) {
        // The only GET here and the only method returning void; the FileCallBack decides where the
        // body is saved.
        okHttpUtils.get()
                .url(imgUrl)
                .build()
                .execute(callBack);
    }

    /**
     * 发表商品
     */
    public static OkHttpUtils addCommondity(String reqtoken, String name, String other_c, String price, String label_id,
                                            String prov_city, String shop, String com_url, String img, String vodi_addr,
                                            String vodi_img_id, MyStringCallback callback) {
        // price fills both purchase_price and price, and other_c is sent as introduce. status is
        // fixed at 2, the same status value getListmodity sends.
        okHttpUtils.post()
                .url(ContentString.addCommodity)
                .addParams("reqtoken", reqtoken)
                .addParams("name", name)
                .addParams("introduce", other_c)
                .addParams("purchase_price", price)
                .addParams("price", price)
                .addParams("label_id", label_id)
                .addParams("prov_city", prov_city)
                .addParams("shop", shop)
                .addParams("com_url", com_url)
                .addParams("status", "2")
                .addParams("img", img)
                .addParams("vodi_addr", vodi_addr)
                .addParams("vodi_img_id", vodi_img_id)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 点赞
     */
    public static OkHttpUtils addCommodityLike(String reqtoken, String id, MyStringCallback callback) {
        okHttpUtils.post()
                .url(ContentString.addCommodityLike)
                .addParams("reqtoken", reqtoken)
                .addParams("id", id)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 取消点赞
     */
    public static OkHttpUtils removeCommodityLike(String reqtoken, String id, MyStringCallback callback) {
        // Identical form to addCommodityLike; only the endpoint tells the server whether to add or
        // remove the like.
        okHttpUtils.post()
                .url(ContentString.removeCommodityLike)
                .addParams("reqtoken", reqtoken)
                .addParams("id", id)
                .build()
                .execute(callback);
        return okHttpUtils;
    }

    /**
     * 评论商品
     */
    public static OkHttpUtils addCommodityComment(String reqtoken, String id,String comment, MyStringCallback callback) {
        // Same token and id fields as the like methods, plus the comment text.
        okHttpUtils.post()
                .url(ContentString.addCommodityComment)
                .addParams("reqtoken", reqtoken)
                .addParams("id", id)
                .addParams("comment", comment)
                .build()
                .execute(callback);
        return okHttpUtils;
    }
}
