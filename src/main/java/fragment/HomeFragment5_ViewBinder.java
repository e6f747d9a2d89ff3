/*
 * Gives ButterKnife a binding for HomeFragment5 by constructing HomeFragment5_ViewBinding from the
 * target, finder and source.
 */
package fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment5_ViewBinder implements ViewBinder<HomeFragment5> {
  @Override public Unbinder bind(Finder finder, HomeFragment5 target, Object source) {
    return new HomeFragment5_ViewBinding<>(target, finder, source);
  }
}
