/*
 * Upload reply carrying only the server's file_id, which stays null if the reply omits it.
 */
package com.selnenex.selnenex.bean;

/**
 * 上传文件返回的数据
 */

public class PhotoBean {
    private String file_id;

    public String getFile_id() {
        return file_id;
    }
}
