// Stand-in for the upload task of a short-video SDK's cloud: holds what createTask was given.
package com.duanqu.qupai.bean;

import android.content.Context;

import java.io.File;

public class QupaiUploadTask {

    public final Context context;
    public final String uuid;
    public final File video;
    public final File thumbnail;
    public final String accessToken;
    public final String space;
    public final int shareType;
    public final String tags;
    public final String description;

    public QupaiUploadTask(Context context, String uuid, File video, File thumbnail, String accessToken,
                           String space, int shareType, String tags, String description) {
        this.context = context;
        this.uuid = uuid;
        this.video = video;
        this.thumbnail = thumbnail;
        this.accessToken = accessToken;
        this.space = space;
        this.shareType = shareType;
        this.tags = tags;
        this.description = description;
    }
}
