/*
 * Tests the personal-center screen and its neighbours against the local API server, covering
 * profile fields, the sex icon, post counts, head-photo download and storage, row navigation, and
 * the way back from wallet and address. Most tests first log in a distinct phone through login and
 * set up server state with OkHttpRequest calls wrapped by call. Head photos come from png, so each
 * source (downloaded face, stored file or default icon) shows as a different bitmap width. The
 * head file under external storage and the HEAD_URL preference are shared between tests, so tests
 * delete or overwrite them before building the screen.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.config.SelnenexConfig;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.selnenex.selnenex.utils.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import apiserver.ApiServer;

import static com.selnenex.selnenex.ApiTestServer.call;
import static com.selnenex.selnenex.ApiTestServer.token;
import static com.selnenex.selnenex.ApiTestServer.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Kept in a static field so the server starts when the class loads.
     */
    private static final ApiServer SERVER = ApiTestServer.server();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Fixed path where the screen writes the downloaded face; tests compare its bytes and look for
     * this path under HEAD_URL.
     */
    private final File head = new File(Environment.getExternalStorageDirectory(), "com.selnenex.selnenex/userhead.jpg");

    /** Registers and logs in through OkHttpRequest; stores the token where the screens read it. */
    static String login(String phone) {
        // The token comes from ApiTestServer, which registers and logs in the phone; it is saved
        // under "rettoken" so any screen built afterwards sees the login.
        String token = token(phone);
        SharedPreferenceManager.saveKeyValue("rettoken", token, RuntimeEnvironment.getApplication());
        return token;
    }

    /** Uploads the bytes and sets them as the user's face; returns the face_url. */
    static String setFace(String token, byte[] photo) throws Exception {
        // The bytes go to a file because upLoadFile takes a path; face.png is overwritten on every
        // call.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        Files.write(file.toPath(), photo);
        // The two calls must run in this order: the upload answers with a file_id in retdata, and
        // modityUserHeadPhoto binds that id as the face and answers with the face_url. Each call
        // blocks until its callback delivers the body.
        String id = new JSONObject(call(cb -> OkHttpRequest.upLoadFile(token, file.getPath(), cb)))
                .getJSONObject("retdata").getString("file_id");
        return new JSONObject(call(cb -> OkHttpRequest.modityUserHeadPhoto(token, id, cb)))
                .getJSONObject("retdata").getString("face_url");
    }

    private static int iconOf(ImageView view) {
        // Gives the resource id the drawable was created from, so icon assertions compare R.mipmap
        // ids rather than pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int[] anims(ShadowActivity shadow) {
        // Enter and exit animation ids of the last pending transition, in that order.
        return new int[]{shadow.getPendingTransitionEnterAnimationResourceId(), shadow.getPendingTransitionExitAnimationResourceId()};
    }

    /** A real PNG of the given width, so the screens' decoding can be told apart by size. */
    static byte[] png(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The height stays 2 and only the width varies, so png(7) is a 7×2 image that decodes to
        // width 7. The pixels are left at zero, so the image is all black.
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static int widthOf(ImageView view) {
        // Reads the width of the bitmap the view shows, which tells which png was drawn.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void showsProfileAndCountsDownloadsHeadAndOpensRows() throws Exception {
        String token = login("13900000701");
        // Server-side setup before the screen opens: nickname, gender "2", a face and two items.
        call(cb -> OkHttpRequest.modityNickName(token, "小红", cb));
        call(cb -> OkHttpRequest.modityGender(token, "2", cb));
        byte[] photo = png(7);
        String faceUrl = setFace(token, photo);
        // The first item carries a value in the ninth argument and the second a video name in the
        // tenth. The counts below expect one video and one goods.
        call(cb -> OkHttpRequest.addCommondity(token, "货", "", "1", "9701", "", "", "", "1", "", "", cb));
        call(cb -> OkHttpRequest.addCommondity(token, "片", "", "1", "9701", "", "", "", "", "v.mp4", "", cb));
        // Deleting the head file forces the screen to download the face rather than reuse an old
        // copy.
        head.delete();

        PersonalCenter pc = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        // The download is asynchronous; it counts as done when HEAD_URL holds the head file's
        // path.
        assertTrue(waitUntil(() -> head.getPath().equals(SharedPrefsUtil.getValue(app, SelnenexConfig.HEAD_URL, "")), 5000));
        assertArrayEquals(photo, Files.readAllBytes(head.toPath()));
        assertEquals(7, widthOf(pc.personal_head));
        assertEquals("小红", pc.personal_tab.getText().toString());
        assertEquals(R.mipmap.order_women, iconOf(pc.personal_general));
        // Counts are joined as attention, fans, video, goods, forwarding, so "0 0 1 1 0" means one
        // video and one goods.
        assertEquals("0 0 1 1 0", pc.attention_number.getText() + " " + pc.fans_number.getText() + " "
                + pc.video_nuber.getText() + " " + pc.goods_nubmer.getText() + " " + pc.forwarding_number.getText());

        ShadowActivity shadow = shadowOf(pc);
        pc.personal_head.performClick();
        Intent info = shadow.getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        // The head click passes nickname, gender, token and face url as string extras, checked
        // here as one joined string.
        assertEquals("小红 2 " + token + " " + faceUrl, info.getStringExtra("nickname") + " " + info.getStringExtra("gender")
                + " " + info.getStringExtra("token") + " " + info.getStringExtra("faceurl"));
        // Each row pairs a clickable view id with the activity it must start.
        Object[][] rows = {{R.id.personal_address, MyAddressActivity.class}, {R.id.personal_setting, MySettingActivity.class},
                {R.id.feedback_rl, FeedbackActivity.class}, {R.id.personal_wallet, MyWalletActivity.class}};
        for (Object[] row : rows) {
            pc.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            assertArrayEquals(new int[]{R.anim.in_from_right, R.anim.out_to_left}, anims(shadow));
            // Wallet comes last because a finishing activity stays finishing; the earlier rows
            // must all leave the center open.
            assertEquals(row[1] == MyWalletActivity.class, pc.isFinishing());
        }
    }

    @Test
    public void sexIconsAndStoredHeadPhotoWinsOverDownload() throws Exception {
        String token = login("13900000702");
        call(cb -> OkHttpRequest.modityNickName(token, "阿七", cb));
        head.delete();
        // a new user: sex "0" (other), no face, no stored photo
        PersonalCenter pc = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        // Waiting for the nickname shows the user-info answer has been applied before the icons
        // are checked.
        assertTrue(waitUntil(() -> "阿七".equals(pc.personal_tab.getText().toString()), 5000));
        // Sex "0" shows the same icon as sex "1" below.
        assertEquals(R.mipmap.order_man, iconOf(pc.personal_general));
        // With no face and no stored photo, the head keeps its default resource.
        assertEquals(R.mipmap.personal_head, iconOf(pc.personal_head));

        // The server now holds a 3-wide face while the stored file is 5 wide, so width 5 below
        // means the stored file was shown.
        setFace(token, png(3));
        File stored = new File(app.getFilesDir(), "stored.png");
        Files.write(stored.toPath(), png(5));
        SharedPrefsUtil.putValue(app, SelnenexConfig.HEAD_URL, stored.getPath());
        // Indexed by the sex value; slot 0 is unused because the loop covers 1 and 2 only.
        int[] icons = {0, R.mipmap.order_man, R.mipmap.order_women};
        for (int sex = 1; sex <= 2; sex++) {
            String value = String.valueOf(sex);
            // value is a fresh effectively-final local so the lambdas can capture it.
            call(cb -> OkHttpRequest.modityGender(token, value, cb));
            PersonalCenter next = Robolectric.buildActivity(PersonalCenter.class).setup().get();
            int icon = icons[sex];
            // Both the nickname and the icon are awaited, because the icon is only right once the
            // response has been applied.
            assertTrue(value, waitUntil(() -> "阿七".equals(next.personal_tab.getText().toString())
                    && iconOf(next.personal_general) == icon, 5000));
            assertEquals(5, widthOf(next.personal_head));
        }
        // The head file was never written, so no download took place while a stored path was set,
        // and HEAD_URL still points at the stored file.
        assertFalse(head.exists());
        assertEquals(stored.getPath(), SharedPrefsUtil.getValue(app, SelnenexConfig.HEAD_URL, ""));
    }

    @Test
    public void answersWithoutARetcodeAreSkipped() throws Exception {
        String token = login("13900000710");
        call(cb -> OkHttpRequest.modityNickName(token, "阿十", cb));
        // getUser_info answers without a retcode here; the screen is only expected to log the
        // response.
        ApiTestServer.answering("getUser_info", "{\"retmsg\":\"维护中\"}", () -> {
            Robolectric.buildActivity(PersonalCenter.class).setup();
            assertTrue(waitUntil(() -> ApiTestServer.logged("PersonalCenter", "response = "), 5000));
        });
        // When the post-count call gets no retcode, the nickname still arrives.
        ApiTestServer.answering("getPost_number", "{\"retmsg\":\"维护中\"}", () -> {
            PersonalCenter pc = Robolectric.buildActivity(PersonalCenter.class).setup().get();
            assertTrue(waitUntil(() -> "阿十".equals(pc.personal_tab.getText().toString()), 5000));
        });
    }

    /**
     * NATIVE graphics mode decodes and draws real bitmaps, which the draw pass below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backFromTheProfileScreenDrawsTheHeadPhotoAgain() throws Exception {
        login("13900000703");
        File stored = new File(app.getFilesDir(), "stored.png");
        Files.write(stored.toPath(), png(5));
        SharedPrefsUtil.putValue(app, SelnenexConfig.HEAD_URL, stored.getPath());
        ActivityController<PersonalCenter> center = Robolectric.buildActivity(PersonalCenter.class).setup();
        PersonalCenter pc = center.get();
        pc.personal_head.performClick();
        // Builds UserInfoActivity from the intent the head click started, as if that screen had
        // opened.
        Robolectric.buildActivity(UserInfoActivity.class, shadowOf(pc).getNextStartedActivity()).setup();
        // The center goes through pause, stop, restart and resume, as when the user returns from
        // the profile screen.
        center.pause().stop().restart().resume();
        View decor = pc.getWindow().getDecorView();
        // Drawing the decor view runs a full draw pass; after it the head must still show the
        // 5-wide stored photo.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(5, widthOf(pc.personal_head));
    }

    @Test
    public void afterALogOutTheNextUserGetsTheDefaultHeadPhoto() throws Exception {
        head.getParentFile().mkdirs();
        // Seeds an earlier user's downloaded photo and its HEAD_URL entry.
        Files.write(head.toPath(), png(6)); // user A's downloaded photo
        SharedPrefsUtil.putValue(app, SelnenexConfig.HEAD_URL, head.getPath());
        login("13900000704");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // entry is a HomeActivityTest helper; the positive button of the dialog it opens logs out,
        // and the home screen finishing marks that as done.
        HomeActivityTest.entry(home, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(waitUntil(home::isFinishing, 5000));
        login("13900000705");
        PersonalCenter pc = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        // After the next login, the screen shows the default head resource, not the seeded file.
        assertEquals(R.mipmap.personal_head, iconOf(pc.personal_head));
    }

    @Test
    public void walletAndAddressReturnToPersonalCenterByButtonAndBack() {
        // Each entry pairs a screen with its return button id.
        Object[][] screens = {{MyWalletActivity.class, R.id.wallet_return}, {MyAddressActivity.class, R.id.address_return}};
        for (Object[] screen : screens) {
            // Each screen is left once by its button and once by the back key. A new activity is
            // built each time because the first one finishes.
            for (boolean back : new boolean[]{false, true}) {
                @SuppressWarnings("unchecked")
                Activity a = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
                if (back) {
                    a.onBackPressed();
                } else {
                    a.findViewById((Integer) screen[1]).performClick();
                }
                ShadowActivity shadow = shadowOf(a);
                assertEquals(PersonalCenter.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
                assertTrue(a.isFinishing());
                // Returning uses the left-slide pair, the reverse of the pair the center uses to
                // open these screens.
                assertArrayEquals(new int[]{R.anim.in_from_left, R.anim.out_to_right}, anims(shadow));
            }
        }
    }
}
