/*
 * Wires FindPasswordActivity's views and click handlers for ButterKnife. The constructor looks up
 * each required view in source and writes it into the target's fields. For the four clickable ids
 * it attaches a listener that forwards to target.onClick, and it keeps those views in the numbered
 * fields so that unbind can detach them. unbind clears every field the constructor set and drops
 * target, so a second call throws.
 */
package com.selnenex.selnenex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can remove their listeners. btn_back and tv_operating are
   * kept here even though the activity has no field for them.
   */
  private View view2131689661;

  private View view2131689664;

  private View view2131689595;

  private View view2131690156;

  public FindPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.editUser = finder.findRequiredViewAsType(source, R.id.edit_user, "field 'editUser'", EditText.class);
    target.editCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // The view is looked up once as a plain View and then cast, because the same instance both
    // fills the field and gets the click listener.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    view2131689661 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // dispatched, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.cbPassword = finder.findRequiredViewAsType(source, R.id.cb_Password, "field 'cbPassword'", CheckBox.class);
    target.layoutInput = finder.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    // btn_back and tv_operating only bind onClick, so they are stored just for unbinding.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131689595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operating, "method 'onClick'");
    view2131690156 = view;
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
    // target is nulled at the end of unbind, so this guard makes a second call fail instead of
    // running against cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUser = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.editPassword = null;
    target.cbPassword = null;
    target.layoutInput = null;
    target.btnSubmit = null;
    target.loadingView = null;

    // Removing the listeners stops these views from holding a reference back to the activity
    // through them.
    view2131689661.setOnClickListener(null);
    view2131689661 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
    view2131689595.setOnClickListener(null);
    view2131689595 = null;
    view2131690156.setOnClickListener(null);
    view2131690156 = null;

    this.target = null;
  }
}
