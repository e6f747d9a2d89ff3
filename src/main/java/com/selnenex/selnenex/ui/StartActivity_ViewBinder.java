/*
 * ButterKnife entry point for StartActivity: bind creates a StartActivity_ViewBinding from the
 * target, finder and source, and returns it as the Unbinder.
 */
package com.selnenex.selnenex.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartActivity_ViewBinder implements ViewBinder<StartActivity> {
  @Override public Unbinder bind(Finder finder, StartActivity target, Object source) {
    return new StartActivity_ViewBinding<>(target, finder, source);
  }
}
