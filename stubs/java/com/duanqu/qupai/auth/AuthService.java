// Stand-in for the sign-in of a short-video SDK's cloud: issues a random access token when the app
// key and secret are given; the answer arrives on the main thread.
package com.duanqu.qupai.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class AuthService {

    private static AuthService instance;

    private AuthListener listener;

    public static synchronized AuthService getInstance() {
        if (instance == null) {
            instance = new AuthService();
        }
        return instance;
    }

    public void setAuthListener(AuthListener listener) {
        this.listener = listener;
    }

    public void startAuth(Context context, final String appKey, final String appSecret, String space) {
        final AuthListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                    l.onAuthError(-1, "appKey or appSecret is empty");
                } else {
                    l.onAuthComplte(200, UUID.randomUUID().toString().replace("-", ""));
                }
            }
        });
    }
}
