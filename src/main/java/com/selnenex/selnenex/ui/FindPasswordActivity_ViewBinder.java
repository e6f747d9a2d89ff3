/*
 * ButterKnife binder for FindPasswordActivity: bind builds a FindPasswordActivity_ViewBinding over
 * the given finder and source and returns it as the Unbinder.
 */
package com.selnenex.selnenex.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPasswordActivity_ViewBinder implements ViewBinder<FindPasswordActivity> {
  public FindPasswordActivity_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, FindPasswordActivity target, Object source) {
    return new FindPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
