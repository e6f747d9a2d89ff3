/*
 * Holds the server endpoint URLs, each built once by appending a path to a base address chosen
 * when the class is initialized. The release base comes from the selnenex.api system property when
 * it is set, and from a built-in default otherwise. The fields are plain static initializers, so
 * every URL is fixed at class load. Changing isDebug or the property afterwards does not rebuild
 * them.
 */
package com.selnenex.selnenex.utils;

/**
 * Description: 接口管理
 */

public class ContentString {

    /**
     * Declared before the URL fields, so it is already false when they are built. It also gates
     * AndroidLog.DailyLog, which reads it on every call, so flipping it later changes logging but
     * not the URLs.
     */
    public static boolean isDebug = false;

    /**
     * debug 地址
     */
    private static String Debug_Url = "https://dev.open.api.app.example";
    /**
     * release 地址
     */
    private static String Release_Url = System.getProperty("selnenex.api", "https://open.api.app.example");

    /**
     * Runs during static initialization for every endpoint field. Debug_Url and Release_Url are
     * declared above those fields, so both are already set; for example, user_Login becomes the
     * release base followed by /User/Login/index.
     */
    private static String getUrl(boolean isDebug) {
        return isDebug ? Debug_Url : Release_Url;
    }

    /**
     * 注册
     */
    public static String user_Register = getUrl(isDebug)+"/User/Register/index";

    /**
     * 获取验证码
     */
    public static String user_getCode = getUrl(isDebug)+"/User/User/getCode";
    /**
     * 登录
     */
    public static String user_Login = getUrl(isDebug)+"/User/Login/index";
    /**
     * 获取流图
     */
    public static String getFlowImage =getUrl(isDebug)+ "/message/foreachimg/get_img";
    /**
     * 获取热门,最新接口
     */
    public static String getList_modity = getUrl(isDebug)+"/Commodity/Commodity/list_modity";
    /**
     * 获取类型
     */
    public static String getListlabel = getUrl(isDebug)+"/Commodity/Label/list_label";
    /**
     * 退出登录
     */
    public static String userLoginOut = getUrl(isDebug)+"/User/Login/logout";
    /**
     * 获取评论列表
     */
    public static String listComment = getUrl(isDebug)+"/commodity/commodity/list_comment";
    /**
     * 通过商品id获取商品对象
     */
    public static String  findModity = getUrl(isDebug)+"/Commodity/Commodity/find_modity";
    /**
     * 上传文件
     */
    public static String upLoadFile =getUrl(isDebug)+"/User/Upload/file";
    /**
     * 反馈信息
     */
    public static String feedback = getUrl(isDebug)+"/message/edition/proposal";
    /**
     * 忘记密码
     */
    public static String getPasswordOfPhone = getUrl(isDebug)+"/User/User/resetPwdForPhone";
    /**
     * 获取用户全部信息
     */
    public static String getUser_info = getUrl(isDebug)+"/User/User/getInfo";
    /**
     * 获取我的数量
     */
    public static String getPost_number = getUrl(isDebug)+"/commodity/Commodity/my_number";
    /**
     * 修改用户信息
     */
    public static String modify_userinfo = getUrl(isDebug)+"/User/User/modifyUserInfo";
    /**
     * 添加商品
     */
    public static String addCommodity = getUrl(isDebug)+"/Commodity/Commodity/add_modity";
    /**
     * 点赞
     */
    public static String addCommodityLike = getUrl(isDebug)+"/Commodity/Commodity/add_like";
    /**
     * 取消点赞
     */
    public static String removeCommodityLike = getUrl(isDebug)+"/Commodity/Commodity/del_like";
    /**
     * 评论
     */
    public static String addCommodityComment = getUrl(isDebug)+"/Commodity/Commodity/add_comment";

}
