package com.selnenex.selnenex;

import android.os.Looper;

import com.selnenex.selnenex.utils.ContentString;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.MyStringCallback;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.StringUtils;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apiserver.ApiServer;
import okhttp3.Call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in once per class loader and points ContentString at it. Touch
 * {@link #server()} (e.g. from a static field of the test class) before ContentString is first
 * used: its URLs are built once, when it initialises.
 */
public final class ApiTestServer {

    private static final ApiServer SERVER = ApiServer.start(0);

    static {
        System.setProperty("selnenex.api", SERVER.baseUrl());
    }

    private ApiTestServer() {
    }

    public static ApiServer server() {
        return SERVER;
    }

    /** Runs the main looper every 20 ms until the condition holds; false after about timeoutMs. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        for (long waited = 0; ; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (waited >= timeoutMs) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends one request as the app does and returns the decoded answer ("error ..." on failure). */
    public static String call(Consumer<MyStringCallback> request) {
        final String[] body = new String[1];
        request.accept(new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                body[0] = StringUtils.decode(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                body[0] = "error " + e;
            }
        });
        assertTrue(waitUntil(() -> body[0] != null, 5000));
        return body[0];
    }

    /** Steps that may throw, for {@link #answering}. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * While the steps run, the ContentString URL named by field answers exactly body (a file
     * uploaded to the server) and DailyLog writes, so {@link #logged} can see the screens' logs.
     */
    public static void answering(String field, String body, Steps steps) throws Exception {
        File file = File.createTempFile("answer", ".json");
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        GsonUtil gson = GsonUtil.getInstance();
        String id = gson.getValue(gson.getValue(call(cb -> OkHttpRequest.upLoadFile(token("13900009990"),
                file.getPath(), cb)), "retdata"), "file_id");
        Field url = ContentString.class.getField(field);
        Object old = url.get(null);
        url.set(null, SERVER.baseUrl() + "/file/" + id);
        ContentString.isDebug = true;
        try {
            steps.run();
        } finally {
            url.set(null, old);
            ContentString.isDebug = false;
        }
    }

    /** Whether a line starting with start has been logged under tag. */
    public static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** Gets a code, registers with password "abc123" and logs in through OkHttpRequest: the login token. */
    public static String token(String phone) {
        call(cb -> OkHttpRequest.getCode(phone, cb));
        call(cb -> OkHttpRequest.register(SERVER.lastCode(phone), "abc123", phone, cb));
        return GsonUtil.getInstance().getValue(call(cb -> OkHttpRequest.loginUser(phone, "abc123", cb)), "rettoken");
    }
}
