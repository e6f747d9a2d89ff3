/*
 * Lets ButterKnife bind a DiscoverActivity by creating a DiscoverActivity_ViewBinding from the
 * target, finder and source, and returning it as the Unbinder.
 */
package com.selnenex.selnenex.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverActivity_ViewBinder implements ViewBinder<DiscoverActivity> {


    @Override
    public Unbinder bind(Finder finder, DiscoverActivity target, Object source) {
        return new DiscoverActivity_ViewBinding<>(target, finder, source);
    }
}
