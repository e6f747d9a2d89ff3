/*
 * Application that sets up process-wide services in onCreate: the image loader, a QupaiService
 * instance and video-service authentication. The static getters return null until onCreate has
 * run. Authentication is asynchronous; on success its listener stores the returned message as the
 * access token in shared preferences, and on failure it only logs.
 */
package com.selnenex.selnenex.application;

import android.app.Application;

import com.duanqu.qupai.auth.AuthListener;
import com.duanqu.qupai.auth.AuthService;
import com.duanqu.qupai.recorder.QupaiService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selnenex.selnenex.qupai.common.Contant;
import com.selnenex.selnenex.utils.AndroidLog;
import com.selnenex.selnenex.utils.EventHandler;
import com.selnenex.selnenex.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 全局Application
 */
public class Myapplication extends Application {

    private static final String QUPAI_APP_KEY = "selnenex";
    private static final String QUPAI_APP_SECRET = "selnenex-secret";

    /**
     * Set in onCreate, so getInstance returns null if called before the application is created.
     */
    private static Myapplication instance;
    private static QupaiService qupaiService;

    /**
     * 修改资料后需要刷新的页面
     */
    public static List<EventHandler> evenList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any ImageLoader display call, which fails if the loader has not been
        // initialized.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        qupaiService = new QupaiService();
        // Starts authentication after the service object exists, so callers that read
        // getQupaiService once onCreate has returned find it non-null.
        initAuth();
    }

    public static Myapplication getInstance() {
        return instance;
    }

    public static QupaiService getQupaiService() {
        return qupaiService;
    }

    /**
     * 视频服务鉴权, 录制和上传都要用到accessToken
     */
    private void initAuth() {
        AuthService service = AuthService.getInstance();
        service.setAuthListener(new AuthListener() {
            @Override
            public void onAuthError(int errorCode, String message) {
                // Only logs; no token is saved, so the accessToken key keeps whatever value it
                // held before.
                AndroidLog.getHelper().DailyLog("Myapplication", "auth error " + errorCode + " " + message);
            }

            @Override
            public void onAuthComplte(int responseCode, String responseMessage) {
                // Stores the response message under "accessToken"; a later success overwrites it.
                SharedPreferenceManager.saveKeyValue("accessToken", responseMessage, Myapplication.this);
            }
        });
        // Sends the app key and secret constants together with the storage space from
        // Contant.space; the result comes back through the listener above.
        service.startAuth(this, QUPAI_APP_KEY, QUPAI_APP_SECRET, Contant.space);
    }

    /**
     * @param loadingRes 加载中的图片
     * @param emptyRes   地址为空时的图片
     * @param failRes    加载失败的图片
     */
    public DisplayImageOptions getDisplayOptions(int loadingRes, int emptyRes, int failRes) {
        // Each call builds new options that cache both in memory and on disk, and the three
        // resource ids choose the placeholders for the loading, empty-address and failure states.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
