/*
 * Drives DiscoverActivity under Robolectric against the test API server and checks where each tap
 * leads. Each test gets its own fully set-up activity. The carousel test reads its expected
 * entries from a stub JSON file and finds each page by the URL Glide loads. The grid test checks
 * the six fixed cells, and the button test checks fixed pages and the back button. Every tap is
 * checked through assertOpens, which takes the next started intent and expects WebViewActivity
 * with the given url and title extras.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;
import com.selnenex.selnenex.bean.DiscoverBean;
import com.selnenex.selnenex.bean.GetImgBean;

import butterknife.internal.ButterKnifeClicks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    static {
        // Runs once when the class loads, so the server is started before any instance, and with
        // it the activity field, is created.
        ApiTestServer.server();
    }

    private final DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();

    @Test
    public void carouselShowsServerImagesAndTapOpensEntry() throws Exception {
        // Gson needs the TypeToken to keep the List element type, which erasure would drop; the
        // path is resolved against the directory the tests run in.
        List<GetImgBean> entries = new Gson().fromJson(new FileReader("stubs/server/apiserver/get_img.json"),
                new TypeToken<List<GetImgBean>>() {
                }.getType());
        ViewPager pager = (ViewPager) activity.actionBarRoot.getChildAt(0);
        // Waits until the carousel adapter has one page per stub entry, failing if that does not
        // happen within the 5000 limit.
        assertTrue(ApiTestServer.waitUntil(() -> pager.getAdapter().getCount() == entries.size(), 5000));
        // Once the images are in, the loading view must be hidden.
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        for (int i = 0; i < entries.size(); i++) {
            pager.setCurrentItem(i, false);
            // Runs the main looper's pending work so the pager lays out the selected page and its
            // neighbours before its children are searched.
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            for (int c = 0; c < pager.getChildCount(); c++) {
                if ((ApiTestServer.server().baseUrl() + entries.get(i).getNo_img()).equals(glideModel(pager.getChildAt(c)))) {
                    page = pager.getChildAt(c);
                }
            }
            // instanceof is also false for null, so a page that was not found fails here with the
            // message naming the image.
            assertTrue("no page shows " + entries.get(i).getNo_img(), page instanceof ImageView);
            page.performClick();
            assertOpens(entries.get(i).getOther_url(), entries.get(i).getDescribe());
        }
    }

    @Test
    public void gridShowsSixEntriesAndTapOpensItsOwnPage() {
        int[] images = {R.mipmap.one, R.mipmap.two, R.mipmap.three, R.mipmap.four, R.mipmap.five, R.mipmap.six};
        ViewPager pager = (ViewPager) activity.actionBarRoot.getChildAt(0);
        // The grid is checked only after the carousel has at least one page.
        assertTrue(ApiTestServer.waitUntil(() -> pager.getAdapter().getCount() > 0, 5000));
        assertEquals(images.length, activity.gvList.getAdapter().getCount());
        for (int i = 0; i < images.length; i++) {
            DiscoverBean entry = (DiscoverBean) activity.gvList.getAdapter().getItem(i);
            // A null convertView makes the adapter build a fresh cell for position i.
            View cell = activity.gvList.getAdapter().getView(i, null, activity.gvList);
            ImageView image = (ImageView) cell.findViewById(R.id.iv_discover);
            // getCreatedFromResId gives the mipmap resource the drawable was made from, so cell i
            // must show images[i].
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(entry.getTitle(), ((TextView) cell.findViewById(R.id.tv_discover_title)).getText().toString());
            // the grid's own entry, not the carousel's entry i (nor a throw past the carousel's end)
            activity.gvList.performItemClick(cell, i, i);
            assertOpens(entry.getUrl(), entry.getTitle());
        }
    }

    @Test
    public void buttonsOpenTheirPagesAndBackCloses() {
        // Each call taps one button and expects WebViewActivity with this URL and the button's own
        // label as its title.
        clickOpens(R.id.btn_paihang, "http://mp.weixin.qq.com/mp/homepage?__biz=MzI3MDI5NTYyMQ=="
                + "&hid=2&sn=e7ee57a72d4198cc7ec1201412ea9a4d#wechat_redirect");
        clickOpens(R.id.btn_talk, "http://community.example");
        clickOpens(R.id.btn_hai, "http://m.app.example/h5.html");
        // The URL buttons must leave the screen open; only the back button makes the activity
        // finish.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The button opens url under the title its own label shows. */
    private void clickOpens(int id, String url) {
        // The button is a layout whose first child is the TextView holding its label.
        ViewGroup button = (ViewGroup) activity.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(url, ((TextView) button.getChildAt(0)).getText().toString());
    }

    private void assertOpens(String url, String title) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order; if nothing was started it returns null and the following line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        assertEquals(title, next.getStringExtra("title"));
    }

    /** The model of the image request Glide keeps in the view's tag. */
    private static Object glideModel(View view) throws Exception {
        // Glide keeps its request in the view's tag; a view without a tag yields null.
        Object request = view.getTag();
        // getDeclaredField sees only fields declared by that exact class, so the loop climbs the
        // superclasses until one declares model, or until Object's superclass, null, ends it.
        for (Class<?> c = request == null ? null : request.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field model = c.getDeclaredField("model");
                model.setAccessible(true);
                return model.get(request);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
