/*
 * Connects a HomeActivity's annotated view fields to the views found in source and undoes that
 * connection on unbind. The constructor looks up each id as a required view of the declared type
 * and assigns it into the target. For the three clickable views it also installs a debounced
 * listener that forwards to target.setOnClick. Those three views are kept in fields so unbind can
 * detach their listeners after nulling every target field, and a second unbind is refused.
 */
package com.selnenex.selnenex.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.view.NoScrollViewPager;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * The btn_back view, kept only so unbind can remove its click listener.
   */
  private View view2131689595;

  /**
   * The tv_content_left view, kept for listener removal in unbind.
   */
  private View view2131690160;

  /**
   * The tv_content_center view, kept for listener removal in unbind.
   */
  private View view2131690161;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id or the view has another type,
    // instead of leaving the field null.
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The lookup and the cast are separate steps here because the same view object also receives a
    // listener and is stored for unbind.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'setOnClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
    view2131689595 = view;
    // The debouncing listener collapses rapid repeated taps into one call, so the drawer opens and
    // the pages switch once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which tells the views apart by id.
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content_left, "field 'tvContentLeft' and method 'setOnClick'");
    target.tvContentLeft = finder.castView(view, R.id.tv_content_left, "field 'tvContentLeft'", TextView.class);
    view2131690160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content_center, "field 'tvContentCenter' and method 'setOnClick'");
    target.tvContentCenter = finder.castView(view, R.id.tv_content_center, "field 'tvContentCenter'", TextView.class);
    view2131690161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(p0);
      }
    });
    // The remaining views need no listener, so a single typed lookup assigns each one directly.
    target.tvContentRight = finder.findRequiredViewAsType(source, R.id.tv_content_right, "field 'tvContentRight'", TextView.class);
    target.btnSearch = finder.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", LinearLayout.class);
    target.homeViewpager = finder.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", NoScrollViewPager.class);
    target.layoutRight = finder.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.tvUsername = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvAttention = finder.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvFans = finder.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvHome = finder.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvDiscovery = finder.findRequiredViewAsType(source, R.id.tv_discovery, "field 'tvDiscovery'", TextView.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMessageCount = finder.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.tvShooppingCart = finder.findRequiredViewAsType(source, R.id.tv_shoopping_cart, "field 'tvShooppingCart'", TextView.class);
    target.tvPersionCenter = finder.findRequiredViewAsType(source, R.id.tv_persion_center, "field 'tvPersionCenter'", TextView.class);
    target.tvSendCommodity = finder.findRequiredViewAsType(source, R.id.tv_send_commodity, "field 'tvSendCommodity'", TextView.class);
    target.tvSendVideo = finder.findRequiredViewAsType(source, R.id.tv_send_video, "field 'tvSendVideo'", TextView.class);
    target.tvOutLogin = finder.findRequiredViewAsType(source, R.id.tv_out_login, "field 'tvOutLogin'", TextView.class);
    target.layoutLeft = finder.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    target.homeListview = finder.findRequiredViewAsType(source, R.id.home_listview, "field 'homeListview'", ListView.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the views.
    target.drawerLayout = null;
    target.btnBack = null;
    target.tvContentLeft = null;
    target.tvContentCenter = null;
    target.tvContentRight = null;
    target.btnSearch = null;
    target.homeViewpager = null;
    target.layoutRight = null;
    target.tvUsername = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvHome = null;
    target.tvDiscovery = null;
    target.tvMessage = null;
    target.tvMessageCount = null;
    target.tvShooppingCart = null;
    target.tvPersionCenter = null;
    target.tvSendCommodity = null;
    target.tvSendVideo = null;
    target.tvOutLogin = null;
    target.layoutLeft = null;
    target.homeListview = null;
    target.loadingView = null;

    // Removing the listeners releases the closures that capture target, then the stored view
    // references are cleared.
    view2131689595.setOnClickListener(null);
    view2131689595 = null;
    view2131690160.setOnClickListener(null);
    view2131690160 = null;
    view2131690161.setOnClickListener(null);
    view2131690161 = null;

    // Marks the binding as cleared, which is checked at the start of unbind.
    this.target = null;
  }
}
