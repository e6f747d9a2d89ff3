/*
 * Login payload holding a nested user_info object; if the response lacks that key, getUser_info
 * returns null, and callers must check before reading nickname or face_url.
 */
package com.selnenex.selnenex.bean;

/**
 * 登录返回的数据
 */

public class LoginBean {
    private UserInfo user_info;

    public UserInfo getUser_info() {
        return user_info;
    }

    /**
     * Static, so a UserInfo can be created without an enclosing LoginBean instance.
     */
    public static class UserInfo {
        private String nickname;
        private String face_url;

        public String getNickname() {
            return nickname;
        }

        public String getFace_url() {
            return face_url;
        }
    }
}
