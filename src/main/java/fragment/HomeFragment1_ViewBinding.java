/*
 * Implements ButterKnife's Unbinder for HomeFragment1. The constructor does all the binding in one
 * pass. Both views are required, so a layout without tab_layout or home_viewpager, or with another
 * view type under either id, makes the constructor throw. The quoted field name appears in that
 * error.
 */
package fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;

/**
 * Sets HomeFragment1's tab strip and pager from the inflated layout and clears them on unbind.
 */
public class HomeFragment1_ViewBinding<T extends HomeFragment1> implements Unbinder {
  protected T target;

  public HomeFragment1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.homeViewpager = finder.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as a once-only guard: a second unbind finds it null and throws
    // instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.homeViewpager = null;

    this.target = null;
  }
}
