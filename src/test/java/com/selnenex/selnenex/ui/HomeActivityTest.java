/*
 * Checks HomeActivity's side drawer, user header, title switching and logout dialog, and
 * TestHomeActivity's title switching, against the test API server. Login state is whatever token
 * home() writes under "rettoken" in shared preferences before it builds the activity. login()
 * creates a named account on the server and returns its token, while an empty token gives the
 * logged-out menu. Helpers read the drawer menu, click its entries and report which screen
 * started, animate the drawer by drawing frames, and render a label pager's tabs as a string
 * compared with DYNAMIC and PERIPHERY. login and page are also used by HomeFeedTest.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.HomeLeftBean;
import com.selnenex.selnenex.utils.GsonUtil;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;

import butterknife.internal.ButterKnifeClicks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import fragment.HomeFragment1;
import fragment.HomeFragment2;
import fragment.HomeFragment3;
import fragment.HomeFragment4;
import fragment.HomeFragment5;

import static com.selnenex.selnenex.ApiTestServer.call;
import static com.selnenex.selnenex.ApiTestServer.token;
import static com.selnenex.selnenex.ApiTestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's drawer, header, titles and exit dialog; TestHomeActivity's titles. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    /**
     * Held statically so the server starts when the class loads, before any test builds an
     * activity.
     */
    private static final ApiServer SERVER = ApiTestServer.server();
    /**
     * Expected tab strings in the form tabs() builds: space-separated "title=label id" pairs for
     * the left and center pages.
     */
    private static final String DYNAMIC = "美妆=1 穿搭=2 美食=3 旅行=4", PERIPHERY = "潮鞋=11 包包=12 配饰=13 数码=14";
    private final Context app = RuntimeEnvironment.getApplication();

    /** Registers and logs in through OkHttpRequest, names the user, returns the login token. */
    static String login(String phone, String nickname) {
        // call runs the OkHttpRequest method with a callback and returns its response, so the
        // nickname is already set on the server when the token is returned.
        String token = token(phone);
        call(cb -> OkHttpRequest.modityNickName(token, nickname, cb));
        return token;
    }

    private HomeActivity home(String token) {
        // Written before the activity is built so HomeActivity finds it when it is created; an
        // empty value is the logged-out case.
        SharedPreferenceManager.saveKeyValue("rettoken", token, app);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static List<String> menu(Activity a) {
        ListView menu = a.findViewById(R.id.home_listview);
        List<String> tables = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            // Each row's HomeLeftBean table text, in menu order, for comparison with a
            // string-array resource.
            tables.add(((HomeLeftBean) menu.getItemAtPosition(i)).getTable());
        }
        return tables;
    }

    /** Clicks drawer entry i; the class name of the screen it started, or null. */
    static String entry(Activity a, int i) {
        ListView menu = a.findViewById(R.id.home_listview);
        // The view passed is the row's child view, or null if that row is not laid out; the
        // listener gets position i and id i.
        menu.performItemClick(menu.getChildAt(i), i, i);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Null when the click started no activity, as when the logout entry shows a dialog
        // instead.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Draws the window frame by frame while the clock runs, as a screen would, until the condition holds. */
    private static boolean frames(Activity a, BooleanSupplier condition) {
        View decor = a.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Up to 50 rounds: check for 20, then advance the main looper's clock by 20 ms and draw.
        // That is about one second of simulated time before giving up with false.
        for (int i = 0; i < 50; i++) {
            if (waitUntil(condition, 20)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas); // the drawer slides as it is drawn
        }
        return false;
    }

    static Fragment page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** A label pager's tabs as "title=label id" of its HomeFragment4 pages. */
    private static String tabs(Fragment f) {
        TabLayout tabs = f.getView().findViewById(R.id.tab_layout);
        ViewPager pager = f.getView().findViewById(R.id.home_viewpager);
        StringBuilder s = new StringBuilder();
        // One " title=label" pair per tab, with label_id read from the matching HomeFragment4's
        // arguments; trim drops the leading space, e.g. tabs A with id 1 and B with id 2 give "A=1
        // B=2".
        for (int i = 0; i < tabs.getTabCount(); i++) {
            s.append(' ').append(tabs.getTabAt(i).getText()).append('=')
                    .append(((HomeFragment4) page(pager, i)).getArguments().getString("label_id"));
        }
        return s.toString().trim();
    }

    /** Each title shows its page, white, and turns the other one colorTitleBar2. */
    private void titles(Activity a, Class<?> left, Class<?> center) {
        ViewPager pager = a.findViewById(R.id.home_viewpager);
        TextView l = a.findViewById(R.id.tv_content_left), c = a.findViewById(R.id.tv_content_center);
        // The selected title is colorWhite and the other one colorTitleBar2, both read from
        // resources.
        int white = app.getResources().getColor(R.color.colorWhite), dim = app.getResources().getColor(R.color.colorTitleBar2);
        // Center first, then left, so the last checks also prove that the left title takes the
        // selection back.
        c.performClick();
        // Idling lets the page change and the color updates run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(center.isInstance(page(pager, 1)));
        assertEquals(PERIPHERY, tabs(page(pager, 1)));
        // Both lists are ordered selected title first, then the other one.
        assertEquals(Arrays.asList(white, dim), Arrays.asList(c.getCurrentTextColor(), l.getCurrentTextColor()));
        l.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(left.isInstance(page(pager, 0)));
        assertEquals(DYNAMIC, tabs(page(pager, 0)));
        assertEquals(Arrays.asList(white, dim), Arrays.asList(l.getCurrentTextColor(), c.getCurrentTextColor()));
    }

    @Test
    public void drawerHeaderAndEntriesWhenLoggedIn() {
        HomeActivity a = home(login("13900000501", "i5首页用户"));
        TextView name = a.tvUsername; // item rows of the feed have a tv_username too
        // The header name arrives from the server, so it is polled; if the wait fails, the message
        // shows the text found.
        assertTrue(name.getText().toString(), waitUntil(() -> name.getText().toString().equals("i5首页用户"), 5000));
        // The new account's attention and fan counts read 0.
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_fans)).getText().toString());
        // The title bar's back button opens the drawer; the drawer only slides as the window is
        // drawn, hence frames().
        a.findViewById(R.id.btn_back).performClick();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        assertTrue(frames(a, () -> drawer.isDrawerOpen(GravityCompat.START)));
        // Logged in, the menu matches R.array.tables, and entries 1 to 4 each start their own
        // screen.
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.tables)), menu(a));
        assertEquals(DiscoverActivity.class.getName(), entry(a, 1));
        assertEquals(PersonalCenter.class.getName(), entry(a, 2));
        assertEquals(SendVideoActivity.class.getName(), entry(a, 3));
        assertEquals(SendCommodity.class.getName(), entry(a, 4));
    }

    @Test
    public void exitDialogLogsOutOnServerAndClearsLogin() {
        String token = login("13900000502", "i5退出");
        SharedPreferenceManager.saveKeyValue("nickname", "i5退出", app);
        SharedPreferenceManager.saveKeyValue("face_url", "http://face", app);
        HomeActivity a = home(token);
        // While logged in, entry 5 starts no activity; it shows the exit dialog instead.
        assertNull(entry(a, 5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming logs out on the server, closes the dialog, finishes Home and empties all
        // three preference keys.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(waitUntil(a::isFinishing, 5000));
        assertFalse(dialog.isShowing());
        for (String key : new String[]{"rettoken", "nickname", "face_url"}) {
            assertEquals(key, "", SharedPreferenceManager.getStringValue(key, app));
        }
        // Asking for the user info with the old token then returns retcode -3.
        assertEquals(-3, GsonUtil.getInstance().getIntValue(call(cb -> OkHttpRequest.getLoginUserInfo(token, cb)), "retcode"));
    }

    @Test
    public void loggedOutDrawerCancelAndRefusedLogout() {
        HomeActivity out = home("");
        // With an empty token the menu comes from R.array.tables2, and entry 5 opens LoginActivity
        // without any dialog.
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.tables2)), menu(out));
        assertEquals(LoginActivity.class.getName(), entry(out, 5));
        assertNull(ShadowDialog.getLatestDialog());

        String token = login("13900000503", "i5拒绝");
        HomeActivity a = home(token);
        entry(a, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling only dismisses the dialog.
        dialog.findViewById(R.id.btn_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        call(cb -> OkHttpRequest.userLoginOut(token, cb)); // the token goes stale on the server
        // Confirming with the stale token shows the refusal toast and leaves Home open, with the
        // token still stored.
        entry(a, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(waitUntil(() -> "TOKEN失效！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(a.isFinishing());
        assertEquals(token, SharedPreferenceManager.getStringValue("rettoken", app));
    }

    @Test
    public void homeTitlesSwitchLabelPagers() {
        // Logged out, Home uses HomeFragment1 on the left and HomeFragment2 in the center.
        titles(home(""), HomeFragment1.class, HomeFragment2.class);
    }

    @Test
    public void testHomeTitlesSwitchLabelPagers() {
        // TestHomeActivity shows the same tabs through HomeFragment3 and HomeFragment5.
        titles(Robolectric.buildActivity(TestHomeActivity.class).setup().get(), HomeFragment3.class, HomeFragment5.class);
    }
}
