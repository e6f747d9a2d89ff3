/*
 * Tests the product-publishing screen end to end against the local API server, reusing the login,
 * HTTP, typing, tag, dialog, recording and failed-upload helpers of SendVideoActivityTest. A
 * typical flow logs in, fills the fields, answers the image picker, records, waits for HTTP calls
 * to finish, taps send, and reads the item back from the list and detail endpoints. Photo n is a
 * PNG n pixels wide, so the widths fetched back from the server show which picks were uploaded.
 * Other tests check the grid's nine-cell limit, that a picked photo is drawn, the order of
 * send-time messages, and the title and description limits.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.utils.SharedPreferenceManager;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.json.JSONObject;
import butterknife.internal.ButterKnifeClicks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static com.selnenex.selnenex.ui.SendVideoActivityTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a product (label "13", phones 13900000810-819); helpers from SendVideoActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class SendCommodityTest {

    @Before
    public void enableClicks() {
        // Runs before each test; the click handlers the tests tap depend on it.
        ButterKnifeClicks.enable();
    }

    static {
        ApiTestServer.server();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the grid's last cell (the add cell) and answers the picker with PNGs n pixels wide. */
    private ArrayList<String> pickPhotos(Activity screen, int first, int count) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.recylerView);
        // The last child is the add cell; clicking it starts the picker for a result.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImgSelActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // Photo n is n pixels wide, so first 1 and count 2 give widths 1 and 2.
        for (int n = first; n < first + count; n++) {
            File photo = new File(app.getFilesDir(), "photo" + n + ".jpg");
            Files.write(photo.toPath(), PersonalCenterTest.png(n));
            paths.add(photo.getPath());
        }
        // The picker's answer is delivered with the paths under "result", and the picker's own
        // intent is used as the request.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        // Idling lets the screen handle the result and refresh the grid before the paths are
        // returned.
        shadowOf(getMainLooper()).idle();
        return paths;
    }

    /** The widths of the photos the server holds under the item's img ids, in their order there. */
    private static List<Integer> photoWidths(String img) throws Exception {
        List<Integer> widths = new ArrayList<>();
        // A limit of -1 keeps trailing empty segments, so an empty id is still fetched rather than
        // dropped.
        for (String id : img.split(",", -1)) {
            // Each id is fetched from the server's /file/ path and decoded only to read its width.
            widths.add(ImageIO.read(new ByteArrayInputStream(fetch(SERVER.baseUrl() + "/file/" + id))).getWidth());
        }
        return widths;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void publishesAProductThatTheServerListsUnderItsLabel() throws Exception {
        // Idles first, so work queued on the main thread before the test has run.
        shadowOf(getMainLooper()).idle();
        logIn(app, "13900000810");
        SendCommodity screen = Robolectric.buildActivity(SendCommodity.class).setup().get();
        type(screen.findViewById(R.id.edit_nb_title), "耳环810");
        type(screen.findViewById(R.id.edit_video_desc), "银饰");
        type(screen.findViewById(R.id.edit_price), "88");
        type(screen.findViewById(R.id.edit_com_url), "https://shop.example.com/item/810");
        tapTag(screen, "配饰");
        screen.findViewById(R.id.btn_location).performClick();
        // Row 0 in each of three nested dialogs; the detail checked below expects the location
        // these rows give.
        pick(0, 0, 0);
        screen.findViewById(R.id.btn_Pingtai).performClick();
        // Row 1 of the platform dialog; the detail's shop field is checked below.
        pick(1);
        pickPhotos(screen, 1, 2);
        // The recorder's result carries thumbnail paths; the first one's bytes must equal what the
        // server serves at vodie_img.
        String thumbnail = record(screen).getStringArrayExtra("thumbnail")[0];
        // Waits for the uploads started by picking and recording to finish before send is tapped.
        awaitHttp();
        screen.findViewById(R.id.btn_send).performClick();

        // A successful publish finishes the screen; the wait is capped at 5000 ms.
        assertTrue(ApiTestServer.waitUntil(screen::isFinishing, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject item = listed("13", "耳环810");
        assertEquals("88", item.getString("price"));
        assertArrayEquals(Files.readAllBytes(Paths.get(thumbnail)), fetch(item.getString("vodie_img")));
        JSONObject found = get("/Commodity/Commodity/find_modity?id=" + item.getString("id")).getJSONObject("retdata");
        assertEquals("银饰", found.getString("introduce"));
        assertEquals("深圳南山区", found.getString("prov_city"));
        assertEquals("京东", found.getString("shop"));
        assertEquals("https://shop.example.com/item/810", found.getString("com_url"));
        // Compared as sets, because the order of ids on the server is not checked.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(photoWidths(found.getString("img"))));
    }

    @Test
    public void aSecondPickSendsOneIdPerPhotoAndTheProductCountsAsGoods() throws Exception {
        shadowOf(getMainLooper()).idle();
        logIn(app, "13900000812");
        SendCommodity screen = Robolectric.buildActivity(SendCommodity.class).setup().get();
        type(screen.findViewById(R.id.edit_nb_title), "戒指812");
        tapTag(screen, "配饰");
        type(screen.findViewById(R.id.edit_com_url), "http://shop.example.com/812");
        pickPhotos(screen, 1, 2);
        awaitHttp();
        // The second pick adds a 3-wide photo; the server must end up with one id per photo,
        // widths 1, 2 and 3.
        pickPhotos(screen, 3, 1);
        record(screen);
        awaitHttp();
        screen.findViewById(R.id.btn_send).performClick();
        assertTrue(ApiTestServer.waitUntil(screen::isFinishing, 5000));
        JSONObject found = get("/Commodity/Commodity/find_modity?id=" + listed("13", "戒指812").getString("id"));
        List<Integer> widths = photoWidths(found.getJSONObject("retdata").getString("img"));
        // Sorted because the order of ids is not checked.
        Collections.sort(widths);
        assertEquals(Arrays.asList(1, 2, 3), widths);

        PersonalCenter pc = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        // Although a video was recorded, the center counts this item as goods: goods reads 1 and
        // video reads 0.
        assertTrue(ApiTestServer.waitUntil(() -> "1".contentEquals(pc.goods_nubmer.getText()), 5000));
        assertEquals("0", pc.video_nuber.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoIsDrawnInItsCell() throws Exception {
        SendCommodity screen = Robolectric.buildActivity(SendCommodity.class).setup().get();
        pickPhotos(screen, 4, 1);
        RecyclerView grid = screen.findViewById(R.id.recylerView);
        ImageView cell = grid.getChildAt(0).findViewById(R.id.iv_img);
        // The photo loads asynchronously, so the test waits until the cell has a drawable.
        assertTrue(ApiTestServer.waitUntil(() -> cell.getDrawable() != null, 5000));
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        // png leaves pixels at zero, so the cell's centre is opaque black when the photo was drawn
        // there.
        assertEquals(Color.BLACK, drawn.getPixel(cell.getWidth() / 2, cell.getHeight() / 2));
        // Waits for the pick's HTTP calls to finish inside this test.
        awaitHttp();
    }

    @Test
    public void recordNeedsTheAccessTokenAndSendChecksLoginTitleVideoCategoryLinkInOrder() throws Exception {
        shadowOf(getMainLooper()).idle();
        // The access token is kept, then cleared; a screen built without it refuses to record and
        // opens no recorder.
        String accessToken = SharedPreferenceManager.getStringValue("accessToken", app);
        SharedPreferenceManager.saveKeyValue("accessToken", "", app);
        SendCommodity noToken = Robolectric.buildActivity(SendCommodity.class).setup().get();
        assertEquals("录制出错不能录制视频", toastAfterClick(noToken, R.id.btn_video));
        assertNull(shadowOf(noToken).getNextStartedActivityForResult());

        // The token is restored before building the screen that the send checks use.
        SharedPreferenceManager.saveKeyValue("accessToken", accessToken, app);
        SendCommodity screen = Robolectric.buildActivity(SendCommodity.class).setup().get();
        // Each tap of send shows only the first failing check, in this order: login, title, video,
        // category, link, link form.
        assertEquals("请登录后,在发布商品", toastAfterClick(screen, R.id.btn_send));
        logIn(app, "13900000811");
        assertEquals("标题不能为空", toastAfterClick(screen, R.id.btn_send));
        type(screen.findViewById(R.id.edit_nb_title), "项链811");
        assertEquals("视频不能为空", toastAfterClick(screen, R.id.btn_send));
        record(screen);
        awaitHttp();
        assertEquals("类别不能为空", toastAfterClick(screen, R.id.btn_send));
        tapTag(screen, "配饰");
        assertEquals("购买链接不能为空", toastAfterClick(screen, R.id.btn_send));
        EditText link = screen.findViewById(R.id.edit_com_url);
        type(link, "shop.example.com/811");
        assertEquals("购买链接不是合法的链接地址", toastAfterClick(screen, R.id.btn_send));
        link.setText("http://shop.example.com/811");
        // failUpload clears the access token and checks that a reported upload error leaves the
        // screen open. The token is restored afterwards so the real send can upload.
        failUpload(screen);
        SharedPreferenceManager.saveKeyValue("accessToken", accessToken, app);
        screen.findViewById(R.id.btn_send).performClick();
        assertTrue(ApiTestServer.waitUntil(screen::isFinishing, 5000));
        // With no price typed, the server stores "0".
        assertEquals("0", listed("13", "项链811").getString("price")); // no price typed
    }

    @Test
    public void photoGridAddsPicksBeforeTheAddCellAndHoldsAtMostNine() throws Exception {
        SendCommodity screen = Robolectric.buildActivity(SendCommodity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recylerView);
        pickPhotos(screen, 1, 3);
        // Three picks plus the add cell make four children, and only the last one shows tv_add.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 3, grid.getChildAt(i).findViewById(R.id.tv_add).getVisibility() == View.VISIBLE);
        }
        pickPhotos(screen, 4, 7);
        // Ten photos are picked in total, yet the grid shows nine cells and no add label in any of
        // them.
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.tv_add).getVisibility());
        }
        awaitHttp();
    }

    @Test
    public void titleStopsAtThirtyDescriptionAtHundredAndTitleLeavesDescriptionAlone() {
        SendCommodity screen = Robolectric.buildActivity(SendCommodity.class).setup().get();
        EditText title = screen.findViewById(R.id.edit_nb_title);
        EditText desc = screen.findViewById(R.id.edit_video_desc);
        type(title, "一二三四五六七八九十一二三四五六七八九十一二三四五");
        // 25 characters give the counter 25/30, and the description is left untouched.
        assertEquals("25/30", text(screen, R.id.tv_nb_count));
        assertEquals("", desc.getText().toString());
        assertEquals("0/100", text(screen, R.id.tv_desc_count));
        type(desc, "原样");
        // Eight more characters on top of 25 would make 33; the field keeps 30 and the description
        // keeps its own text and count.
        type(title, "六七八九十多三个");
        assertEquals(30, title.length());
        assertEquals("30/30", text(screen, R.id.tv_nb_count));
        assertEquals("原样", desc.getText().toString());
        assertEquals("2/100", text(screen, R.id.tv_desc_count));
        char[] longDesc = new char[103];
        Arrays.fill(longDesc, '字');
        // 103 characters are cut to 100.
        type(desc, new String(longDesc));
        assertEquals(100, desc.length());
        assertEquals("100/100", text(screen, R.id.tv_desc_count));
    }
}
