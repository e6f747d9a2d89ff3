/*
 * Exercises the user-info screen and the nickname editor under Robolectric, with requests going to
 * the test API server. The open helper starts UserInfoActivity from intent extras. The pick helper
 * drives the photo popup and returns any picker request it started. The photo tests feed picker
 * results back through receiveResult, then check the photo view, the upload and the head path
 * stored under SelnenexConfig.HEAD_URL. The save helper opens ModifyNickNameActivity and submits a
 * name; the nickname tests then check the server profile, SharedPreferenceManager, the open
 * screens and the toasts. Each logged-in test uses its own phone number with
 * PersonalCenterTest.login.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.config.SelnenexConfig;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.SharedPrefsUtil;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static com.selnenex.selnenex.ApiTestServer.waitUntil;
import static com.selnenex.selnenex.ApiTestServer.call;
import static com.selnenex.selnenex.ui.PersonalCenterTest.login;
import static com.selnenex.selnenex.ui.PersonalCenterTest.png;
import static com.selnenex.selnenex.ui.PersonalCenterTest.widthOf;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** UserInfoActivity and ModifyNickNameActivity. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    static {
        // The server is obtained once, when the class loads, before any activity built here sends
        // a request.
        ApiTestServer.server();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The four arguments become the nickname, gender, token and faceurl extras; passing null
     * stores a null value, so getStringExtra returns null and the screen's fallbacks run.
     */
    private UserInfoActivity open(String nickname, String gender, String token, String faceUrl) {
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra("nickname", nickname)
                .putExtra("gender", gender).putExtra("token", token).putExtra("faceurl", faceUrl);
        // setup() takes the activity through create, start and resume, so its views are filled in
        // before the caller inspects them.
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    /** Taps "modify photo", then the given popup button; returns the picker request, if any. */
    private ShadowActivity.IntentForResult pick(UserInfoActivity ui, int button) {
        ui.findViewById(R.id.modify_photo).performClick();
        // The popup must be open after the first click and closed after the button click, so a
        // null return means that button started no activity.
        assertTrue(ui.menuWindow.isShowing());
        ui.menuWindow.getContentView().findViewById(button).performClick();
        assertFalse(ui.menuWindow.isShowing());
        return shadowOf(ui).getNextStartedActivityForResult();
    }

    @Test
    public void pickedPhotoIsShownUploadedSetAsFaceAndStored() throws Exception {
        String token = login("13900000703");
        // The head file is deleted first, so the wait below can only pass after the app writes it
        // again.
        File head = new File(Environment.getExternalStorageDirectory(), "com.selnenex.selnenex/userhead.jpg");
        head.delete();
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/pick7.png");
        picked.getParentFile().mkdirs();
        // The 7 passed to png is the width that widthOf reads back from the photo view once the
        // picked image is shown.
        byte[] photo = png(7);
        Files.write(picked.toPath(), photo);
        UserInfoActivity ui = open("小明", "1", token, "");

        ShadowActivity.IntentForResult request = pick(ui, R.id.btn_pick_photo);
        assertEquals(ImgSelActivity.class.getName(), request.intent.getComponent().getClassName());
        // Building the picker from the request intent shows which options the screen passed; the
        // list is the second child of the content root.
        Activity picker = Robolectric.buildActivity(ImgSelActivity.class, request.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Single choice mode means the picker can return only one image, which matches the
        // one-entry result list sent below.
        assertEquals(ListView.CHOICE_MODE_SINGLE, ((ListView) root.getChildAt(1)).getChoiceMode());
        Drawable before = ui.user_photo.getDrawable();
        // The picked paths travel as a string list under the "result" key; this reply holds
        // exactly one path.
        shadowOf(ui).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        // A new drawable object with width 7 shows that the view now holds the picked image rather
        // than the earlier one.
        assertNotSame(before, ui.user_photo.getDrawable());
        assertEquals(7, widthOf(ui.user_photo));
        // uploaded, set as the face, the face downloaded again and remembered
        assertTrue(waitUntil(() -> head.getPath().equals(SharedPrefsUtil.getValue(app, SelnenexConfig.HEAD_URL, "")), 5000));
        // Byte equality with the original photo shows the image came back through the server
        // unchanged.
        assertArrayEquals(photo, Files.readAllBytes(head.toPath()));
    }

    @Test
    public void extrasGendersStoredOrDefaultPhotoNicknameRowAndCancelledPicker() throws Exception {
        // Each row is nickname extra, gender extra, expected nickname text, expected gender text:
        // an empty or null nickname shows "游客", gender "1" and a null gender show "男", "2" shows
        // "女", and "3" shows nothing.
        String[][] cases = {{"小明", "1", "小明", "男"}, {"", "2", "游客", "女"}, {null, "3", "游客", ""}, {"x", null, "x", "男"}};
        for (String[] c : cases) {
            UserInfoActivity ui = open(c[0], c[1], "", "");
            assertEquals(c[2], ((TextView) ui.findViewById(R.id.nick_name_tv)).getText().toString());
            assertEquals(c[3], ((TextView) ui.findViewById(R.id.gender_tv)).getText().toString());
            // With an empty faceurl and no stored head path, the photo stays the personal_head
            // mipmap.
            assertEquals(R.mipmap.personal_head, shadowOf(ui.user_photo.getDrawable()).getCreatedFromResId());
        }

        // A stored head file takes precedence: the faceurl points at /file/none, from which
        // nothing can be downloaded, yet the photo shows the stored image with width 5.
        File stored = new File(app.getFilesDir(), "stored.png");
        Files.write(stored.toPath(), png(5));
        SharedPrefsUtil.putValue(app, SelnenexConfig.HEAD_URL, stored.getPath());
        UserInfoActivity ui = open("小明", "1", "t", ApiTestServer.server().baseUrl() + "/file/none");
        assertEquals(5, widthOf(ui.user_photo));

        ui.findViewById(R.id.modify_nickname).performClick();
        // The nickname row starts ModifyNickNameActivity for a result and passes the current
        // nickname along.
        Intent rename = shadowOf(ui).getNextStartedActivityForResult().intent;
        assertEquals(ModifyNickNameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("小明", rename.getStringExtra("nickname"));

        // Cancel only closes the popup and starts nothing.
        assertNull(pick(ui, R.id.btn_cancel));
        ShadowActivity.IntentForResult request = pick(ui, R.id.btn_take_photo);
        assertEquals(ImgSelActivity.class.getName(), request.intent.getComponent().getClassName());
        Drawable before = ui.user_photo.getDrawable();
        // A cancelled result with null data must leave both the shown drawable and the stored head
        // path as they were.
        shadowOf(ui).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertSame(before, ui.user_photo.getDrawable());
        assertEquals(stored.getPath(), SharedPrefsUtil.getValue(app, SelnenexConfig.HEAD_URL, ""));
    }

    @Test
    public void uploadAndProfileAnswersWithoutARetcodeAreSkipped() throws Exception {
        String token = login("13900000711");
        File picked = new File(app.getFilesDir(), "pick8.png");
        Files.write(picked.toPath(), png(8));
        UserInfoActivity ui = open("小明", "1", token, "");
        Intent chosen = new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picked.getPath())));
        // For the duration of the lambda, answering replaces the upLoadFile reply with a body that
        // has no retcode; awaitHttp waits for that request to settle.
        ApiTestServer.answering("upLoadFile", "{\"retmsg\":\"维护中\"}", () -> {
            shadowOf(ui).receiveResult(pick(ui, R.id.btn_pick_photo).intent, Activity.RESULT_OK, chosen);
            SendVideoActivityTest.awaitHttp();
        });
        // Here the upload succeeds but the profile reply has no retcode; the log line "response =
        // " from UserInfoActivity marks that the reply was handled.
        ApiTestServer.answering("getUser_info", "{\"retmsg\":\"维护中\"}", () -> {
            shadowOf(ui).receiveResult(pick(ui, R.id.btn_pick_photo).intent, Activity.RESULT_OK, chosen);
            assertTrue(waitUntil(() -> ApiTestServer.logged("UserInfoActivity", "response = "), 5000));
        });
        // Neither reply was acted on, so HEAD_URL still reads as the empty default.
        assertEquals("", SharedPrefsUtil.getValue(app, SelnenexConfig.HEAD_URL, ""));
    }

    /**
     * Always opens with the old name "旧名" and asserts the field is prefilled, then types the name
     * and taps tv_operating; callers check toasts and isFinishing on the returned activity.
     */
    private ModifyNickNameActivity save(String name) {
        ModifyNickNameActivity m = Robolectric.buildActivity(ModifyNickNameActivity.class,
                new Intent(app, ModifyNickNameActivity.class).putExtra("nickname", "旧名")).setup().get();
        EditText field = m.findViewById(R.id.modity_nickname);
        assertEquals("旧名", field.getText().toString());
        field.setText(name);
        m.findViewById(R.id.tv_operating).performClick();
        return m;
    }

    @Test
    public void goodNameIsSavedOnServerAndInPrefsNotifiedAndScreenCloses() {
        String token = login("13900000704");
        // Sets the server nickname to the old name first, so the home screen loads "旧名" and the
        // later change is visible as a difference.
        call(cb -> OkHttpRequest.modityNickName(token, "旧名", cb));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitUntil(() -> "旧名".equals(home.tvUsername.getText().toString()), 5000));
        // The info screen is kept open, like the home screen, so the test can see whether the
        // rename reaches screens that are already showing.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("nickname", "旧名")).setup().get();

        ModifyNickNameActivity m = save("新名字");
        // The editor finishes only after the save succeeds, so the checks after this wait see the
        // finished state.
        assertTrue(waitUntil(m::isFinishing, 5000));
        assertEquals("新名字", home.tvUsername.getText().toString());
        assertEquals("新名字", ((TextView) info.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("新名字", SharedPreferenceManager.getStringValue("nickname", app));
        // A fresh profile fetch confirms the server, not only the local copies, holds the new
        // name.
        String profile = GsonUtil.getInstance().getValue(call(cb -> OkHttpRequest.getLoginUserInfo(token, cb)), "retdata");
        assertEquals("新名字", GsonUtil.getInstance().getValue(profile, "nickname"));
    }

    @Test
    public void emptyNameMissingLoginAndRefusedToken() {
        // An empty name is rejected locally with a toast.
        ModifyNickNameActivity m = save("");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // No token is stored yet, so the save asks the user to log in and the editor stays open.
        m = save("甲");
        assertEquals("请登录后在修改", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());

        // A token the server does not accept is stored under "rettoken"; the refusal shows
        // "TOKEN失效！", the editor stays open and no nickname is saved locally.
        SharedPreferenceManager.saveKeyValue("rettoken", "stale-13900000705", app);
        ModifyNickNameActivity refused = save("乙");
        assertTrue(waitUntil(() -> "TOKEN失效！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(refused.isFinishing());
        assertEquals("", SharedPreferenceManager.getStringValue("nickname", app));
    }
}
