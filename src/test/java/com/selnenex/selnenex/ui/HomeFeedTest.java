/*
 * Exercises the product feed that HomeFragment4 shows inside Home's left label pager, and also
 * VideodetailsActivity, against the test API server. Tests post items through OkHttpRequest, then
 * call feed(), which builds Home with a token and selects a label tab. feed() stores the activity,
 * that tab's fragment and its ListView in fields that row(), name(), refresh() and
 * failedLoadMore() read, so it must run first. Rows are checked for content, like and unlike round
 * trips, opening details, pull-to-refresh, five-row paging, failed loads and refused likes. Two
 * tests open the details screen directly with an item id.
 */
package com.selnenex.selnenex.ui;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.ListmodityBean;
import com.selnenex.selnenex.view.RefreshLayout;
import com.selnenex.selnenex.utils.ContentString;
import com.selnenex.selnenex.utils.OkHttpRequest;
import com.selnenex.selnenex.utils.SharedPreferenceManager;

import org.json.JSONObject;
import butterknife.internal.ButterKnifeClicks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import fragment.HomeFragment4;

import static com.selnenex.selnenex.ApiTestServer.waitUntil;
import static com.selnenex.selnenex.ApiTestServer.call;
import static com.selnenex.selnenex.ui.HomeActivityTest.login;
import static com.selnenex.selnenex.ui.HomeActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeFragment4's feed in Home (HomeAdapter rows, likes, paging, refresh) and VideodetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    static {
        // Starts the test server when the class loads, before any test runs.
        ApiTestServer.server();
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private HomeFragment4 shown;
    private ListView list;

    private static String post(String token, String name, String label) throws Exception {
        // The introduction is "介绍" plus the name, as the details test expects, and the location is
        // "北京", shown in the row's tv_location; the new item's retdata.id is returned.
        String body = call(cb -> OkHttpRequest.addCommondity(token, name, "介绍" + name, "12", label, "北京", "", "", "", "", "", cb));
        return new JSONObject(body).getJSONObject("retdata").getString("id");
    }

    private static String likes(String id) throws Exception {
        // Reads like_num from the server with an empty token, apart from what the list shows.
        return new JSONObject(call(cb -> OkHttpRequest.findModity("", id, cb))).getJSONObject("retdata").getString("like_num");
    }

    /** Opens Home with this token, shows the tab of HomeFragment1 and waits until its first row is named first. */
    private void feed(String token, int tab, String first) {
        SharedPreferenceManager.saveKeyValue("rettoken", token, app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The left page of Home's pager holds the label tabs; by DYNAMIC in HomeActivityTest, tab
        // t shows label id t+1, e.g. tab 3 shows items posted with label "4".
        Fragment labels = page(home.findViewById(R.id.home_viewpager), 0);
        ((TabLayout) labels.getView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // The fragment is taken from the inner pager at the same index as the tab just selected.
        shown = (HomeFragment4) page(labels.getView().findViewById(R.id.home_viewpager), tab);
        list = shown.getView().findViewById(R.id.listview);
        // The newest item comes first, so waiting for the expected first name also waits for the
        // load to include that post.
        assertTrue(waitUntil(() -> list.getCount() > 0 && name(0).equals(first), 5000));
    }

    private String name(int i) {
        return ((ListmodityBean) list.getItemAtPosition(i)).getName();
    }

    private View row(int i) {
        // A fresh view each time reflects the adapter's current data, so callers build row(0)
        // again after a change instead of reusing an old row.
        return list.getAdapter().getView(i, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Where a pull-to-refresh ends: the layout calls the refresh listener the page gave it. */
    private void refresh() throws Exception {
        // mListener is SwipeRefreshLayout's private field, read from the list's parent; calling it
        // directly skips the pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    @Test
    public void feedRowsLikeTapAndRefresh() throws Exception {
        String token = login("13900000511", "i5发布者");
        String id = post(token, "i5-首页条目", "1");
        feed(token, 0, "i5-首页条目");
        View row = row(0);
        assertEquals("i5发布者", text(row, R.id.tv_username));
        assertEquals("北京", text(row, R.id.tv_location));
        assertEquals("i5-首页条目", text(row, R.id.tv_message));
        // A new item starts at zero views and zero likes.
        assertEquals("0", text(row, R.id.tv_look_count));
        assertEquals("0", text(row, R.id.tv_like_count));
        // The first tap likes: count 1, icon ic_like and like_num 1 on the server. The second tap
        // unlikes, back to 0 on both sides.
        row.findViewById(R.id.layout_like).performClick();
        assertTrue(waitUntil(() -> text(row(0), R.id.tv_like_count).equals("1"), 5000));
        ImageView icon = row(0).findViewById(R.id.iv_like);
        assertEquals(R.mipmap.ic_like, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("1", likes(id));
        row(0).findViewById(R.id.layout_like).performClick();
        assertTrue(waitUntil(() -> text(row(0), R.id.tv_like_count).equals("0"), 5000));
        assertEquals("0", likes(id));

        // A null view is enough; the click at position 0 opens details with that item's id as
        // videoId.
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(VideodetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getStringExtra("videoId"));

        // The second post stays out of the list until the refresh reloads page one, which then
        // starts with it.
        post(token, "i5-新条目", "1");
        refresh();
        assertTrue(waitUntil(() -> name(0).equals("i5-新条目"), 5000));
    }

    @Test
    public void laterPagesAppendAndPageOneReplaces() throws Exception {
        String token = login("13900000512", "i5翻页");
        for (int i = 1; i <= 7; i++) {
            // Seven posts with label 2 land in tab 1. At five per page, page one holds 页7 to 页3
            // and page two holds 页2 and 页1.
            post(token, "i5-页" + i, "2");
        }
        feed("", 1, "i5-页7");
        assertEquals(5, list.getCount());
        list.setSelection(4); // the last row shows: the list loads page 2
        assertTrue(waitUntil(() -> list.getCount() > 5, 5000));
        // Page two is appended after the five rows, still newest first.
        assertEquals("i5-页2", name(5));
        assertEquals("i5-页1", name(6));
        list.setSelection(0);
        post(token, "i5-页8", "2");
        // Refreshing after a new post replaces the list with page one, 页8 to 页4, instead of
        // appending.
        refresh();
        assertTrue(waitUntil(() -> name(0).equals("i5-页8"), 5000));
        assertEquals(5, list.getCount());
        list.setSelection(4);
        assertTrue(waitUntil(() -> list.getCount() > 5, 5000));
        // Paging restarts at page two of the new order, so 页3 follows the five rows.
        assertEquals("i5-页3", name(5));
        // refreshModity reloads page one, dropping the appended rows so five remain.
        shown.refreshModity();
        assertTrue(waitUntil(() -> list.getCount() == 5, 5000));
        assertEquals("i5-页8", name(0));
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField sees only the given class's own fields, so type must be the class that
        // declares the field, not a subclass.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Scrolls to the end; the load-more fails, and afterwards nothing is loading and page 1 is the page shown. */
    private void failedLoadMore() throws Exception {
        // Clearing old toasts keeps an earlier failure toast from satisfying the wait.
        ShadowToast.reset();
        list.setSelection(4);
        assertTrue(waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(5, list.getCount());
        // RefreshLayout's isLoading flag must be cleared, and HomeFragment4's pageCurrent must
        // still be 1.
        assertEquals(false, field(list.getParent(), RefreshLayout.class, "isLoading"));
        assertEquals(1, field(shown, HomeFragment4.class, "pageCurrent"));
    }

    @Test
    public void failedRefreshAndLoadMoreStopTheirSpinnersAndKeepThePage() throws Exception {
        String token = login("13900000515", "i5失败");
        for (int i = 1; i <= 6; i++) {
            // Six posts with label 4 fill page one of tab 3 and leave a sixth item, so scrolling
            // to row 4 tries to load more.
            post(token, "i5-败" + i, "4");
        }
        feed("", 3, "i5-败6");
        String url = ContentString.getList_modity;
        // getList_modity is a static URL; pointing it at an unknown path on the test server makes
        // the list requests fail, and the finally block restores it for later tests.
        ContentString.getList_modity = ApiTestServer.server().baseUrl() + "/none";
        try {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
            // Turned on as a pull would turn it on, so the wait below proves that the failed
            // refresh turns it off.
            layout.setRefreshing(true);
            refresh();
            assertTrue(waitUntil(() -> !layout.isRefreshing(), 5000));
            failedLoadMore();
        } finally {
            ContentString.getList_modity = url;
        }

        // A new Home, this time failing through AccountScreensTest.noNetwork rather than a bad
        // URL, must end the same way.
        feed("", 3, "i5-败6");
        AccountScreensTest.noNetwork(home);
        failedLoadMore();
    }

    @Test
    public void likeWithoutLoginAndLikeRefused() throws Exception {
        String token = login("13900000513", "i5点赞");
        String id = post(token, "i5-已赞", "1");
        feed(token, 0, "i5-已赞");
        // The item is liked on the server after the list has loaded, so the row still shows 0, and
        // the tap is refused with a toast that leaves the count at 0.
        call(cb -> OkHttpRequest.addCommodityLike(token, id, cb)); // liked elsewhere once the list is shown
        row(0).findViewById(R.id.layout_like).performClick();
        assertTrue(waitUntil(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("0", text(row(0), R.id.tv_like_count));

        // With the token cleared, the login toast is already there right after the tap, with no
        // wait.
        SharedPreferenceManager.saveKeyValue("rettoken", "", app);
        row(0).findViewById(R.id.layout_like).performClick();
        assertEquals("请登录后,在赞", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(row(0), R.id.tv_like_count));
    }

    @Test
    public void detailsShowItemAndComments() throws Exception {
        String token = login("13900000514", "i5详情");
        String id = post(token, "i5-详情条目", "1");
        // One like and two comments are added through the API before the screen opens.
        call(cb -> OkHttpRequest.addCommodityLike(token, id, cb));
        call(cb -> OkHttpRequest.addCommodityComment(token, id, "好看", cb));
        call(cb -> OkHttpRequest.addCommodityComment(token, id, "想要", cb));
        VideodetailsActivity a = Robolectric.buildActivity(VideodetailsActivity.class,
                new Intent(app, VideodetailsActivity.class).putExtra("videoId", id)).setup().get();
        ListView comments = a.findViewById(R.id.listview);
        // The name and the comments load asynchronously, so both are polled together.
        assertTrue(waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_name).equals("i5-详情条目")
                && comments.getCount() == 2, 5000));
        View v = a.getWindow().getDecorView();
        assertEquals("介绍i5-详情条目", text(v, R.id.tv_introduce));
        assertEquals("i5详情", text(v, R.id.tv_username));
        assertEquals("1", text(v, R.id.tv_like_count));
        assertEquals("1", text(v, R.id.tv_look_count));
        // Comments come in the order posted: position 1 is the second one, by the same user.
        View second = comments.getAdapter().getView(1, null, comments);
        assertEquals("i5详情", text(second, R.id.tv_comment_user));
        assertEquals("想要", text(second, R.id.tv_comment_content));
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailsOfMissingItem() {
        // An id the server has no item for.
        VideodetailsActivity a = Robolectric.buildActivity(VideodetailsActivity.class,
                new Intent(app, VideodetailsActivity.class).putExtra("videoId", "999999")).setup().get();
        // The not-found answer shows a toast, hides the loading view and leaves the name empty.
        assertTrue(waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(View.GONE, a.findViewById(R.id.loadingView).getVisibility());
        assertEquals("", text(a.getWindow().getDecorView(), R.id.tv_name));
    }
}
