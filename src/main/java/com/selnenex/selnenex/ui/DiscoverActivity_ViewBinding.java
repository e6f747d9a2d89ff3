/*
 * Connects DiscoverActivity's annotated fields and its click method to views in the inflated
 * layout. The constructor looks up each required view, casts it into the matching field, and wraps
 * click targets in listeners that forward to target.onClick. Each clickable view is also kept in a
 * field of its own so unbind can detach its listener. unbind clears the fields and listeners and
 * then drops the target. That last step makes a second unbind throw.
 */
package com.selnenex.selnenex.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.view.HeaderGridView;
import com.selnenex.selnenex.view.RollHeaderView;

public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {

    /**
     * Set to null at the end of unbind; unbind checks this to detect bindings that were already
     * cleared.
     */
    protected T target;

    /**
     * These fields keep each view that got a click listener, so unbind can remove that listener
     * later.
     */
    private View view2131689754;
    private View view2131689723;
    private View view2131689756;

    private View view2131689595;

    public DiscoverActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted text names the field in that failure message.
        target.gvList = finder.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", HeaderGridView.class);
        // btn_paihang is both a field and a click target, so it is found once, cast for the field,
        // and then given a listener.
        View view = finder.findRequiredView(source, R.id.btn_paihang, "field 'btnPaihang' and method 'onClick'");
        target.btnPaihang = finder.castView(view, R.id.btn_paihang, "field 'btnPaihang'", LinearLayout.class);
        view2131689754 = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks and then calls doClick,
        // which forwards the view to the activity's onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnNewFriend = finder.findRequiredViewAsType(source, R.id.btn_new_friend, "field 'btnNewFriend'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.btn_talk, "field 'btnTalk' and method 'onClick'");
        target.btnTalk = finder.castView(view, R.id.btn_talk, "field 'btnTalk'", LinearLayout.class);
        view2131689723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_hai, "field 'btnHai' and method 'onClick'");
        target.btnHai = finder.castView(view, R.id.btn_hai, "field 'btnHai'", LinearLayout.class);
        view2131689756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
        target.actionBarRoot = finder.findRequiredViewAsType(source, R.id.action_bar_root, "field 'actionBarRoot'", RollHeaderView.class);
        target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
        // btn_back has no field on the activity; it is bound only for its click, so the view is
        // kept here alone.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131689595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the annotated fields are cleared; the views the activity found by hand are left as
        // they are.
        target.gvList = null;
        target.btnPaihang = null;
        target.btnNewFriend = null;
        target.btnTalk = null;
        target.btnHai = null;
        target.titleBar = null;
        target.actionBarRoot = null;
        target.loadingView = null;

        // Removing each listener drops the inner class's hold on the target before the saved view
        // reference is cleared.
        view2131689754.setOnClickListener(null);
        view2131689754 = null;
        view2131689723.setOnClickListener(null);
        view2131689723 = null;
        view2131689756.setOnClickListener(null);
        view2131689756 = null;

        view2131689595.setOnClickListener(null);
        view2131689595 = null;

        // Done last, so the null check above can tell that these bindings are already cleared.
        this.target = null;

    }
}
