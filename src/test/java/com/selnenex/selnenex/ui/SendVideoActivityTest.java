/*
 * Tests the video-publishing screen against the local API server and holds the static helpers that
 * SendCommodityTest imports. fetch, get, logIn and listed talk to the server directly over the
 * app's OkHttp client. type, tapTag, pick, record and toastAfterClick drive the screen, and
 * awaitHttp waits for it to settle. The publish test fills the form, records, waits for HTTP
 * traffic to end, sends, and reads the item back from the list and detail endpoints. The
 * validation test walks the send-time messages in order and ends with a failed upload that leaves
 * the screen open.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duanqu.qupai.recorder.RecordActivity;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import apiserver.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a video (label "3", phones 13900000801-809). */
@RunWith(RobolectricTestRunner.class)
public class SendVideoActivityTest {

    /**
     * Static, so the server starts when the class loads; SendCommodityTest reaches it through the
     * static import.
     */
    static final ApiServer SERVER = ApiTestServer.server();
    private final Application app = RuntimeEnvironment.getApplication();

    static byte[] fetch(String url) throws Exception {
        // Uses the client OkHttpUtils holds, whose dispatcher awaitHttp watches;
        // try-with-resources closes the response once the body is read.
        try (Response r = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    static JSONObject get(String path) throws Exception {
        // The path is appended to the server's base URL, and the body is decoded as UTF-8 JSON.
        return new JSONObject(new String(fetch(SERVER.baseUrl() + path), StandardCharsets.UTF_8));
    }

    /** Registers the phone and keeps its token where the app keeps it after login. */
    static void logIn(Application app, String phone) throws Exception {
        get("/User/User/getCode?phone=" + phone);
        // Registering needs the code the server last issued for this phone, read straight from the
        // server. The returned rettoken is stored under the key the screens read.
        SharedPreferenceManager.saveKeyValue("rettoken", get("/User/Register/index?password=abc123&phone="
                + phone + "&code=" + SERVER.lastCode(phone)).getString("rettoken"), app);
    }

    /** The one item the server lists under the label with this title. */
    static JSONObject listed(String label, String title) throws Exception {
        JSONArray list = get("/Commodity/Commodity/list_modity?label_id=" + label + "&keyword=" + title)
                .getJSONObject("retdata").getJSONArray("list");
        // Fails unless exactly one item matches, so each test uses a title tied to its own phone.
        assertEquals(1, list.length());
        return list.getJSONObject(0);
    }

    /** Waits until no HTTP call is in flight and its answer has reached the screen. */
    static void awaitHttp() {
        Dispatcher d = OkHttpUtils.getOkHttpClient().dispatcher();
        // Polls until the dispatcher has no running call, then idles the main looper so the
        // callbacks posted there run.
        assertTrue(ApiTestServer.waitUntil(() -> d.runningCallsCount() == 0, 5000));
        shadowOf(getMainLooper()).idle();
    }

    /** Record button, then the record page's button; its answer goes back to the screen. */
    static Intent record(Activity screen) {
        screen.findViewById(R.id.btn_video).performClick();
        // The record button starts the recorder for a result, and that same intent is used to
        // build the record page.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        RecordActivity page = Robolectric.buildActivity(RecordActivity.class, started).setup().get();
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowActivity result = shadowOf(page);
        shadowOf(screen).receiveResult(started, result.getResultCode(), result.getResultIntent());
        return result.getResultIntent();
    }

    static void tapTag(Activity screen, String name) {
        ViewGroup tags = screen.findViewById(R.id.flow_tags_fenlei);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Every child whose text equals the name is clicked, so a repeated label would be
            // tapped more than once.
            if (name.contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                tags.getChildAt(i).performClick();
            }
        }
    }

    /** Picks these rows in the latest list dialog, then in each one it opens. */
    static void pick(int... rows) {
        for (int row : rows) {
            // Each row is picked in whichever dialog is latest, so pick(0, 0, 0) picks row 0 three
            // times, each time in the dialog the previous click opened. Idling after each click
            // lets the next dialog appear.
            ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            shadowOf(getMainLooper()).idle();
        }
    }

    static void type(EditText edit, String text) {
        // Inserts at the end of the current text, so the field's length filter and change
        // listeners run as they would for typing.
        edit.setSelection(edit.length());
        edit.getText().insert(edit.getSelectionStart(), text);
    }

    static String toastAfterClick(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Returns the latest toast, which can be an older one if this click showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sends a filled-in form without the access token, so no upload starts, then reports through
     * the screen's upload listener a failure such as a dropped link.
     */
    static void failUpload(Activity screen) throws Exception {
        // With an empty access token, send starts no upload but still shows the loading view.
        SharedPreferenceManager.saveKeyValue("accessToken", "", screen);
        screen.findViewById(R.id.btn_send).performClick();
        View loading = screen.findViewById(R.id.loadingView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The upload listener is a private field of UploadService, so it is read by reflection
        // from the singleton and called with error code -1.
        Field listener = UploadService.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((QupaiUploadListener) listener.get(UploadService.getInstance())).onUploadError("u", -1, "网络中断");
        // Idling runs the screen's error handling: loading hidden, message toasted, screen left
        // open.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("网络中断", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void publishesAVideoThatTheServerListsUnderItsLabel() throws Exception {
        shadowOf(getMainLooper()).idle();
        String accessToken = SharedPreferenceManager.getStringValue("accessToken", app);
        // The access token must already be set before any test step runs.
        assertFalse(accessToken.isEmpty());
        logIn(app, "13900000801");
        SendVideoActivity screen = Robolectric.buildActivity(SendVideoActivity.class).setup().get();
        type(screen.findViewById(R.id.edit_nb_title), "海边801");
        type(screen.findViewById(R.id.edit_video_desc), "日落");
        tapTag(screen, "美食");
        screen.findViewById(R.id.btn_location).performClick();
        pick(0, 0, 0);
        String thumbnail = record(screen).getStringArrayExtra("thumbnail")[0];
        awaitHttp();
        screen.findViewById(R.id.btn_send).performClick();

        assertTrue(ApiTestServer.waitUntil(screen::isFinishing, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject item = listed("3", "海边801");
        // A video is published without a price, and the server lists it as "0".
        assertEquals("0", item.getString("price"));
        assertArrayEquals(Files.readAllBytes(Paths.get(thumbnail)), fetch(item.getString("vodie_img")));
        JSONObject found = get("/Commodity/Commodity/find_modity?id=" + item.getString("id")).getJSONObject("retdata");
        assertEquals("日落", found.getString("introduce"));
        assertEquals("深圳南山区", found.getString("prov_city"));
        // The stored video url ends with the access token that was in place for the upload.
        assertTrue(found.getJSONObject("vodie_addr").getString("url").endsWith(".mp4?token=" + accessToken));
    }

    @Test
    public void recordNeedsTheAccessTokenAndSendChecksLoginTitleVideoCategoryInOrder() throws Exception {
        shadowOf(getMainLooper()).idle();
        String accessToken = SharedPreferenceManager.getStringValue("accessToken", app);
        SharedPreferenceManager.saveKeyValue("accessToken", "", app);
        SendVideoActivity noToken = Robolectric.buildActivity(SendVideoActivity.class).setup().get();
        assertEquals("录制出错不能录制视频", toastAfterClick(noToken, R.id.btn_video));
        assertNull(shadowOf(noToken).getNextStartedActivityForResult());

        SharedPreferenceManager.saveKeyValue("accessToken", accessToken, app);
        SendVideoActivity screen = Robolectric.buildActivity(SendVideoActivity.class).setup().get();
        assertEquals("请登录后,在发布商品", toastAfterClick(screen, R.id.btn_send));
        logIn(app, "13900000802");
        assertEquals("标题不能为空", toastAfterClick(screen, R.id.btn_send));
        EditText title = screen.findViewById(R.id.edit_nb_title);
        // 33 characters are typed and 30 are kept.
        type(title, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多三个");
        assertEquals(30, title.length());
        assertEquals("30/30", ((TextView) screen.findViewById(R.id.tv_nb_count)).getText().toString());
        assertEquals("视频不能为空", toastAfterClick(screen, R.id.btn_send));
        record(screen);
        awaitHttp();
        assertEquals("类别不能为空", toastAfterClick(screen, R.id.btn_send));
        tapTag(screen, "美食");
        // All send checks have passed by now, so this ends with a failed upload.
        failUpload(screen);
    }
}
