/*
 * Fills the six @BindView fields of ShoopingCatActivity from the source through the Finder, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class stops binding at once. unbind nulls the same fields, drops the target and throws
 * if it runs a second time.
 */
package com.selnenex.selnenex.ui;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;

public class ShoopingCatActivity_ViewBinding<T extends ShoopingCatActivity> implements Unbinder {
  protected T target;

  public ShoopingCatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.shoopListview = finder.findRequiredViewAsType(source, R.id.shoop_listview, "field 'shoopListview'", ListView.class);
    target.checkboxAll = finder.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkboxAll'", CheckBox.class);
    target.buyGoodsCount = finder.findRequiredViewAsType(source, R.id.buy_goods_count, "field 'buyGoodsCount'", TextView.class);
    target.btnDelete = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    target.buyBtnLayout = finder.findRequiredViewAsType(source, R.id.buy_btn_layout, "field 'buyBtnLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Null here means an earlier unbind call already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.shoopListview = null;
    target.checkboxAll = null;
    target.buyGoodsCount = null;
    target.btnDelete = null;
    target.buyBtnLayout = null;

    this.target = null;
  }
}
