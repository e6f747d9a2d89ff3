/*
 * Holds shared static settings: a logging switch plus key strings naming the new-user flag, user
 * token and avatar address.
 */
package com.selnenex.selnenex.config;

public class SelnenexConfig {

    public static boolean LOG = true;
    /**
     * 是否是第一次登陆
     */
    public static String NEW_USER = "new_user";
    /**
     * 用户的Token
     */
    public static String USER_TOKEN = "user_token";
    /**
     * 用户的头像地址
     */
    public static String HEAD_URL = "head_url";

}
