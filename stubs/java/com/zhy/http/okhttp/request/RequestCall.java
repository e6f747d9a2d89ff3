// Stand-in for the request call of a small okhttp3 wrapper library: enqueues on the shared client,
// parses on OkHttp's thread and delivers the callbacks on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        // Every callback here gets id 0, unlike okhttputils, where each callback receives the id
        // that was set on the request builder.
        final int id = 0;
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable before = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            before.run();
        } else {
            handler.post(before);
        }

        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(handler, callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(handler, callback, call, new IOException("request failed, response code is: " + response.code()), id);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendError(handler, callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(Handler handler, final Callback callback, final Call call, final Exception e, final int id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
