/*
 * Binds LoginActivity's views and routes five clicks to its onClick. btn_login and
 * btn_forget_password each take a single lookup that serves as both a field and a click source.
 * The other three clickable views get only a listener. unbind nulls eight fields, detaches all
 * five listeners and clears target, so calling it twice throws.
 */
package com.selnenex.selnenex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;

/**
 * Sets LoginActivity's view fields and sends the five clickable views to target.onClick. Keeps
 * those views so unbind can detach their listeners.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * Each of these fields keeps a clickable view, so unbind can remove its listener.
   */
  private View viewBtnLogin;

  private View viewBtnForgetPassword;

  private View viewBtnRegister;

  private View viewBtnBack;

  private View viewTvOperating;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the description names both uses in any
    // missing-view error.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    // castView throws if btn_login is not a Button, so the layout's type has to match the field.
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_password, "field 'btnForgetPassword' and method 'onClick'");
    // Typed as TextView, so any TextView subclass in the layout passes the cast.
    target.btnForgetPassword = finder.castView(view, R.id.btn_forget_password, "field 'btnForgetPassword'", TextView.class);
    viewBtnForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These six views are fields only and receive no listener.
    target.editUser = finder.findRequiredViewAsType(source, R.id.edit_user, "field 'editUser'", EditText.class);
    target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.checkboxPassword = finder.findRequiredViewAsType(source, R.id.checkbox_password, "field 'checkboxPassword'", CheckBox.class);
    target.layoutInput = finder.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    target.layoutControl = finder.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", RelativeLayout.class);
    // loadingView is kept so the activity can show or hide it during login; the binding itself
    // never touches its visibility.
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    // btn_register, btn_back and tv_operating get only a click listener; no activity field keeps them.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
   * Must follow construction; a second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases all eight field references first, so the activity stops pointing at views from a
    // destroyed layout.
    target.btnLogin = null;
    target.btnForgetPassword = null;
    target.editUser = null;
    target.editPassword = null;
    target.checkboxPassword = null;
    target.layoutInput = null;
    target.layoutControl = null;
    target.loadingView = null;

    // Detaching each listener removes the view's reference to target that the anonymous class
    // holds.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnForgetPassword.setOnClickListener(null);
    viewBtnForgetPassword = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvOperating.setOnClickListener(null);
    viewTvOperating = null;

    // Cleared last, so a repeated unbind fails at the guard.
    this.target = null;
  }
}
