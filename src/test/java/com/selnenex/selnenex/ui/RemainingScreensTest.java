/*
 * Opens screens that have no flow of their own and checks only what they show once set up: titles,
 * icons, a list with its header row, click listeners and layout text. content builds and sets up a
 * new activity on each call and returns its android.R.id.content group. For screens that set no
 * layout, that group has no children. The static block starts the shared API server before any
 * activity is built.
 */
package com.selnenex.selnenex.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnenex.selnenex.ApiTestServer;
import com.selnenex.selnenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screens without a flow of their own show once open. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    static {
        ApiTestServer.server();
    }

    private static ViewGroup content(Class<? extends Activity> screen) {
        // Each call builds a new activity, so nothing carries over between calls.
        return Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
    }

    private static String text(View v) {
        // Casts to TextView, so callers must pass text views only.
        return ((TextView) v).getText().toString();
    }

    @Test
    public void shoppingCartShowsTitleIconsHeaderRowAndAnEmptyList() {
        ViewGroup c = content(ShoopingCatActivity.class);
        assertEquals("购物车", text(c.findViewById(R.id.tv_content)));
        ImageView right = c.findViewById(R.id.ic_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(R.mipmap.ic_edit, shadowOf(right.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_left,
                shadowOf(((ImageView) c.findViewById(R.id.ic_back)).getDrawable()).getCreatedFromResId());
        ListView list = c.findViewById(R.id.shoop_listview);
        assertEquals(1, list.getHeaderViewsCount());
        // The adapter's count includes header views, so 1 means the header row and no goods rows.
        assertEquals(1, list.getAdapter().getCount()); // the header row, no goods
        // Builds the header row through the adapter and reads the text of its first child.
        assertEquals("我的购物车", text(((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0)));
    }

    @Test
    public void buyGoodsNumericClickIdsAreItsViews() {
        ViewGroup c = content(BuyGoodsActivity.class);
        assertEquals("购买商品", text(c.findViewById(R.id.tv_content)));
        // The ids are raw integers, checked as they stand; each must resolve to a view that has a
        // click listener.
        for (int id : new int[]{2131689642, 2131689644, 2131689645, 2131689646, 2131689647, 2131689643, 2131689649,
                2131689648, 2131689651, 2131689652, 2131689654, 2131689655, 2131689653}) {
            View v = c.findViewById(id);
            // The id in hex is the failure message, so a missing or unwired view can be found.
            assertNotNull(Integer.toHexString(id), v);
            assertTrue(Integer.toHexString(id), v.hasOnClickListeners());
        }
    }

    @Test
    public void otherScreensShowTheirLayouts() {
        // Reads the first child of the content's first child.
        assertEquals("咋才能嗨", text(((ViewGroup) content(HaiActivity.class).getChildAt(0)).getChildAt(0)));
        RadioGroup gender = content(ModityGenderActivity.class).findViewById(R.id.gender_group);
        // The gender group's first two children carry the two choices, in this order.
        assertEquals("男", text(gender.getChildAt(0)));
        assertEquals("女", text(gender.getChildAt(1)));
        // these set no layout: they open blank
        assertEquals(0, content(WishlistActivity.class).getChildCount());
        assertEquals(0, content(PersonalCenterActivity.class).getChildCount());
        assertEquals(0, content(Activity_search.class).getChildCount());
    }
}
