/*
 * ButterKnife binder for SendCommodity: bind returns a new SendCommodity_ViewBinding for the given
 * target, finder and source.
 */
package com.selnenex.selnenex.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendCommodity_ViewBinder implements ViewBinder<SendCommodity> {
  @Override
  public Unbinder bind(Finder finder, SendCommodity target, Object source) {
    return new SendCommodity_ViewBinding<>(target, finder, source);
  }
}
