/*
 * Lets ButterKnife bind a BuyGoodsActivity by creating a BuyGoodsActivity_ViewBinding from the
 * target, finder and source, and returning it as the Unbinder.
 */
package com.selnenex.selnenex.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyGoodsActivity_ViewBinder implements ViewBinder<BuyGoodsActivity> {


    @Override
    public Unbinder bind(Finder finder, BuyGoodsActivity target, Object source) {
        return new BuyGoodsActivity_ViewBinding<>(target, finder, source);
    }
}
