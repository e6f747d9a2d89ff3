/*
 * ButterKnife entry point for TestHomeActivity: bind returns a new TestHomeActivity_ViewBinding
 * built from the target, finder and source.
 */
package com.selnenex.selnenex.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestHomeActivity_ViewBinder implements ViewBinder<TestHomeActivity> {
  @Override public Unbinder bind(Finder finder, TestHomeActivity target, Object source) {
    return new TestHomeActivity_ViewBinding<>(target, finder, source);
  }
}
