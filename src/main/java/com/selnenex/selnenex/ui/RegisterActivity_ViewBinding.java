/*
 * Binds RegisterActivity's views and sends four clicks to its onClick. btn_get_code and btn_login
 * each take a single lookup for both field and listener, while btn_back and tv_operating get only
 * a listener. unbind nulls six fields, detaches the four listeners and clears target, and throws
 * if called again.
 */
package com.selnenex.selnenex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;

/**
 * Sets RegisterActivity's view fields and sends the four clickable views to target.onClick. Keeps
 * those views so unbind can detach their listeners.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Non-null only while bound.
   */
  protected T target;

  /**
   * Each of these keeps a clickable view, so unbind can remove its listener.
   */
  private View viewBtnGetCode;

  private View viewBtnLogin;

  private View viewBtnBack;

  private View viewTvOperating;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.editUser = finder.findRequiredViewAsType(source, R.id.edit_user, "field 'editUser'", EditText.class);
    target.editCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // One lookup covers both the field and the click; a missing view throws with a message naming
    // both.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    // Typed as TextView, so the activity can change its text, for example during a code countdown,
    // through this field.
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // Same resource name as in the login binding, but looked up in this activity's own layout.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field only, with no listener.
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    // btn_back and tv_operating get only a click listener; no activity field keeps them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operating, "method 'onClick'");
    viewTvOperating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Same sequence as the other bindings: guard on target, null the fields, detach the listeners,
   * then clear target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUser = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.editPassword = null;
    target.btnLogin = null;
    target.loadingView = null;

    // Removing the listeners drops each view's hold on the activity through the anonymous classes.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvOperating.setOnClickListener(null);
    viewTvOperating = null;

    // Cleared last, so a second unbind throws IllegalStateException.
    this.target = null;
  }
}
