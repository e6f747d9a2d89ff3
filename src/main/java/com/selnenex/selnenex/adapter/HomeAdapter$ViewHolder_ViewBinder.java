/*
 * Implements ButterKnife's ViewBinder for HomeAdapter.ViewHolder: bind creates a binding that
 * fills the holder's view fields and returns it as the Unbinder.
 */
package com.selnenex.selnenex.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$ViewHolder_ViewBinder implements ViewBinder<HomeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeAdapter.ViewHolder target, Object source) {
    return new HomeAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
