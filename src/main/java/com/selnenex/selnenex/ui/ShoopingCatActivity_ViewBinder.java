/*
 * Entry point that ButterKnife calls for ShoopingCatActivity: bind hands the target, finder and
 * source to the binding class, which does the view lookups.
 */
package com.selnenex.selnenex.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoopingCatActivity_ViewBinder implements ViewBinder<ShoopingCatActivity> {
  @Override
  public Unbinder bind(Finder finder, ShoopingCatActivity target, Object source) {
    return new ShoopingCatActivity_ViewBinding<>(target, finder, source);
  }
}
