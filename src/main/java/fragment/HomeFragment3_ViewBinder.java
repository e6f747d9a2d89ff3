/*
 * Gives ButterKnife a HomeFragment3_ViewBinding built from the target, finder and source; the
 * returned Unbinder releases those bindings.
 */
package fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment3_ViewBinder implements ViewBinder<HomeFragment3> {
  @Override public Unbinder bind(Finder finder, HomeFragment3 target, Object source) {
    return new HomeFragment3_ViewBinding<>(target, finder, source);
  }
}
