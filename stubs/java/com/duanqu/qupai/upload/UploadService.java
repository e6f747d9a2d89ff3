// Stand-in for the upload service of a short-video SDK's cloud: checks the task, reads its files on
// a HandlerThread, reports progress, then completes with a new media id.
package com.duanqu.qupai.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.duanqu.qupai.bean.QupaiUploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

public class UploadService {

    private static UploadService instance;

    private QupaiUploadListener listener;
    private Handler handler;

    public static synchronized UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    public QupaiUploadTask createTask(Context context, String uuid, File video, File thumbnail, String accessToken,
                                      String space, int shareType, String tags, String description) {
        return new QupaiUploadTask(context, uuid, video, thumbnail, accessToken, space, shareType, tags, description);
    }

    public void setQupaiUploadListener(QupaiUploadListener listener) {
        this.listener = listener;
    }

    public void startUpload(final QupaiUploadTask task) {
        if (task == null) {
            throw new IllegalArgumentException("task is null");
        }
        if (!task.video.isFile() || !task.thumbnail.isFile()) {
            throw new IllegalArgumentException("file not found");
        }
        if (TextUtils.isEmpty(task.accessToken)) {
            throw new IllegalArgumentException("access token is empty");
        }
        if (handler == null) {
            HandlerThread thread = new HandlerThread("upload");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        final QupaiUploadListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the SDK's service, which sends the files to its cloud, this stub only
                // reads them locally. Progress counts bytes read, video then thumbnail: a
                // 1000-byte video and a 200-byte thumbnail report 1000/1200 and then 1200/1200.
                // The id passed on completion is random.
                long total = task.video.length() + task.thumbnail.length();
                try {
                    long done = read(task.uuid, task.video, 0, total, l);
                    read(task.uuid, task.thumbnail, done, total, l);
                } catch (IOException e) {
                    l.onUploadError(task.uuid, -1, e.getMessage());
                    return;
                }
                l.onUploadComplte(task.uuid, 200, UUID.randomUUID().toString().replace("-", ""));
            }
        });
    }

    private static long read(String uuid, File file, long done, long total, QupaiUploadListener l) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                done += len;
                l.onUploadProgress(uuid, done, total);
            }
        } finally {
            in.close();
        }
        return done;
    }
}
