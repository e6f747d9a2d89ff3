/*
 * Wires TestHomeActivity's views: the constructor looks up each required view, casts it into the
 * activity's fields and attaches click listeners to the three views handled by setOnClick. unbind
 * reverses this by clearing the fields and the listeners, and it may run only once because it
 * drops its target at the end.
 */
package com.selnenex.selnenex.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.view.NoScrollViewPager;

public class TestHomeActivity_ViewBinding<T extends TestHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the btn_back view so unbind can detach its listener after the target's fields are
   * cleared; the two fields below do the same for the left and center titles.
   */
  private View view2131689595;

  private View view2131690160;

  private View view2131690161;

  public TestHomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and the
    // method for that failure's message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'setOnClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
    view2131689595 = view;
    // All three listeners forward to the single setOnClick method, which tells the views apart by
    // id; DebouncingOnClickListener passes each click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // These views only need assignment, so findRequiredViewAsType does the lookup and the cast in
    // one step and attaches no listener.
    target.tvContentRight = finder.findRequiredViewAsType(source, R.id.tv_content_right, "field 'tvContentRight'", TextView.class);
    target.btnSearch = finder.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", LinearLayout.class);
    target.homeViewpager = finder.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", NoScrollViewPager.class);
    target.layoutRight = finder.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.progressBar2 = finder.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws, rather than failing on the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvContentLeft = null;
    target.tvContentCenter = null;
    target.tvContentRight = null;
    target.btnSearch = null;
    target.homeViewpager = null;
    target.layoutRight = null;
    target.progressBar2 = null;
    target.loadingView = null;
    target.drawerLayout = null;

    // Listeners are removed through the stored views because the target's fields were just set to
    // null.
    view2131689595.setOnClickListener(null);
    view2131689595 = null;
    view2131690160.setOnClickListener(null);
    view2131690160 = null;
    view2131690161.setOnClickListener(null);
    view2131690161 = null;

    this.target = null;
  }
}
