/*
 * Binds StartActivity's login, register and look buttons from a layout source to the activity's
 * fields, and routes their clicks to one shared target.onClick. The constructor resolves each
 * button with the Finder, stores the cast Button on the target and a raw View reference here, then
 * attaches a debouncing listener. unbind reverses this: it nulls the target's fields, detaches
 * each listener and drops the target, so it must be called only once.
 */
package com.selnenex.selnenex.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;

/**
 * Sets StartActivity's three buttons and sends their clicks to target.onClick. Keeps the clicked
 * views so unbind can detach their listeners.
 */
public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  private View viewBtnLogin;

  private View viewBtnRegister;

  private View viewBtnLook;

  public StartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so the layout and these ids
    // must stay in step.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_look, "field 'btnLook' and method 'onClick'");
    target.btnLook = finder.castView(view, R.id.btn_look, "field 'btnLook'", Button.class);
    viewBtnLook = view;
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
    // A second unbind finds target already null and throws instead of acting silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLogin = null;
    target.btnRegister = null;
    target.btnLook = null;

    // Clearing the listeners releases the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnLook.setOnClickListener(null);
    viewBtnLook = null;

    this.target = null;
  }
}
