/*
 * Generic envelope for a response, with T as the type of retdata. There are only getters, so
 * values come from parsing, and a missing key leaves retcode 0 and the other fields null.
 */
package com.selnenex.selnenex.bean;

/**
 * 接口返回的统一格式: {"retcode":…, "retmsg":…, "rettoken":…, "retdata":…}
 */

public class ActionResoult<T> {
    private int retcode;//1 成功
    private String retmsg;
    private String rettoken;
    private T retdata;

    public int getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public String getRettoken() {
        return rettoken;
    }

    public T getRetdata() {
        return retdata;
    }
}
