/*
 * The constructor assigns 14 activity fields by resource id, then finds 13 views by numeric id,
 * keeping each one and giving it a debouncing listener that forwards to target.onClick. unbind
 * must be called at most once after construction: it nulls the same 14 fields, detaches all 13
 * listeners and clears target, and a second call throws IllegalStateException.
 */
package com.selnenex.selnenex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.view.HorizontalListView;

/**
 * Sets BuyGoodsActivity's view fields and sends clicks on the 13 views its @OnClick names by number
 * to target.onClick. Those numbers are the ids that res/values/public.xml pins in activity_buygoods.
 */
public class BuyGoodsActivity_ViewBinding<T extends BuyGoodsActivity> implements Unbinder {
  /**
   * Non-null exactly while bound; unbind uses it both as the guard and as the object to clear.
   */
  protected T target;

  /**
   * Each of these fields keeps one clicked view, so unbind can remove its listener; the name
   * carries the id the view was found by.
   */
  private View view2131689642;

  private View view2131689644;

  private View view2131689645;

  private View view2131689646;

  private View view2131689647;

  private View view2131689643;

  private View view2131689649;

  private View view2131689648;

  private View view2131689651;

  private View view2131689652;

  private View view2131689654;

  private View view2131689655;

  private View view2131689653;

  public BuyGoodsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each click lookup below, and assigned just before each listener is attached.
    View view;
    // Throws if the view is missing or has another type, and the quoted text names the field in
    // that exception's message.
    target.buyBtnLocation = finder.findRequiredViewAsType(source, R.id.buy_btn_location, "field 'buyBtnLocation'", RelativeLayout.class);
    target.buyUserName = finder.findRequiredViewAsType(source, R.id.buy_user_name, "field 'buyUserName'", TextView.class);
    target.buyUserLocation = finder.findRequiredViewAsType(source, R.id.buy_user_location, "field 'buyUserLocation'", TextView.class);
    target.btnBuyRight = finder.findRequiredViewAsType(source, R.id.btn_buy_right, "field 'btnBuyRight'", ImageView.class);
    target.buyBtnLayout = finder.findRequiredViewAsType(source, R.id.buy_btn_layout, "field 'buyBtnLayout'", LinearLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HorizontalListView.class);
    target.buyEditHint = finder.findRequiredViewAsType(source, R.id.buy_edit_hint, "field 'buyEditHint'", EditText.class);
    target.buyTvEditCount = finder.findRequiredViewAsType(source, R.id.buy_tv_edit_count, "field 'buyTvEditCount'", TextView.class);
    target.buyTvCount = finder.findRequiredViewAsType(source, R.id.buy_tv_count, "field 'buyTvCount'", TextView.class);
    target.buyManyCount = finder.findRequiredViewAsType(source, R.id.buy_many_count, "field 'buyManyCount'", TextView.class);
    target.buyCountLayout = finder.findRequiredViewAsType(source, R.id.buy_count_layout, "field 'buyCountLayout'", LinearLayout.class);
    target.btnPay = finder.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.iconLocation = finder.findRequiredViewAsType(source, R.id.icon_location, "field 'iconLocation'", ImageView.class);
    // The click ids are the literals of @OnClick, looked up as they are written.
    view = finder.findRequiredView(source, 2131689642, "method 'onClick'");
    // Kept so unbind reaches the same view without a fresh lookup.
    view2131689642 = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread's next
    // pass, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the single onClick can tell the 13 sources apart by
        // getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689644, "method 'onClick'");
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689645, "method 'onClick'");
    view2131689645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689646, "method 'onClick'");
    view2131689646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689647, "method 'onClick'");
    view2131689647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups are independent of each other, so binding order here has no effect on which view a
    // field or listener gets.
    view = finder.findRequiredView(source, 2131689643, "method 'onClick'");
    view2131689643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689649, "method 'onClick'");
    view2131689649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689648, "method 'onClick'");
    view2131689648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689651, "method 'onClick'");
    view2131689651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689652, "method 'onClick'");
    view2131689652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689654, "method 'onClick'");
    view2131689654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689655, "method 'onClick'");
    view2131689655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the 13 lookups; if any of them throws, the listeners already attached stay in place,
    // because nothing is rolled back.
    view = finder.findRequiredView(source, 2131689653, "method 'onClick'");
    view2131689653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's references in the reverse of how they were made, so neither side keeps
   * the other's views alive.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets this guard reject a second unbind before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the 14 fields lets the views be collected even if the activity object outlives its
    // layout.
    target.buyBtnLocation = null;
    target.buyUserName = null;
    target.buyUserLocation = null;
    target.btnBuyRight = null;
    target.buyBtnLayout = null;
    target.recyclerView = null;
    target.buyEditHint = null;
    target.buyTvEditCount = null;
    target.buyTvCount = null;
    target.buyManyCount = null;
    target.buyCountLayout = null;
    target.btnPay = null;
    target.titleBar = null;
    target.iconLocation = null;

    // Each anonymous listener holds target, so removing it from the view breaks the
    // view-to-activity link.
    view2131689642.setOnClickListener(null);
    view2131689642 = null;
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
    view2131689646.setOnClickListener(null);
    view2131689646 = null;
    view2131689647.setOnClickListener(null);
    view2131689647 = null;
    view2131689643.setOnClickListener(null);
    view2131689643 = null;
    view2131689649.setOnClickListener(null);
    view2131689649 = null;
    view2131689648.setOnClickListener(null);
    view2131689648 = null;
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689652.setOnClickListener(null);
    view2131689652 = null;
    view2131689654.setOnClickListener(null);
    view2131689654 = null;
    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;

    // Cleared last, so the guard above only trips once every reference has been released.
    this.target = null;
  }
}
