/*
 * Gives ButterKnife a HomeFragment1_ViewBinding built from the target, finder and source; the
 * returned Unbinder releases those bindings.
 */
package fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment1_ViewBinder implements ViewBinder<HomeFragment1> {
  @Override public Unbinder bind(Finder finder, HomeFragment1 target, Object source) {
    return new HomeFragment1_ViewBinding<>(target, finder, source);
  }
}
