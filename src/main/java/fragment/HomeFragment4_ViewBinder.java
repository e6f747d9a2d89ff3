/*
 * Gives ButterKnife a HomeFragment4_ViewBinding built from the target, finder and source; the
 * returned Unbinder releases those bindings.
 */
package fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment4_ViewBinder implements ViewBinder<HomeFragment4> {
  @Override public Unbinder bind(Finder finder, HomeFragment4 target, Object source) {
    return new HomeFragment4_ViewBinding<>(target, finder, source);
  }
}
