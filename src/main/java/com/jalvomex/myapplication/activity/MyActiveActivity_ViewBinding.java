/*
 * Binds MyActiveActivity's top field to the RelativeLayout with id top under the source view, and
 * clears it on unbind. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.jalvomex.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvomex.myapplication.R;

public class MyActiveActivity_ViewBinding<T extends MyActiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyActiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RelativeLayout.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top = null;

    this.target = null;
  }
}
