/*
 * Connects a MessageFragment to its inflated views. The constructor finds system_tv and top in the
 * source view, stores them in the fragment's fields and sends clicks on system_tv to the
 * fragment's onClick. unbind undoes all of this and throws if it is called a second time, so each
 * instance is bound once and unbound once.
 */
package com.jalvomex.myapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvomex.myapplication.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  private View systemTvClickable;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source view, so a layout without system_tv fails here
    // rather than at first use.
    view = Utils.findRequiredView(source, R.id.system_tv, "field 'systemTv' and method 'onClick'");
    target.systemTv = Utils.castView(view, R.id.system_tv, "field 'systemTv'", TextView.class);
    // Kept separately so unbind can still remove the click listener after the fragment's field has
    // been cleared.
    systemTvClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.systemTv = null;
    target.top = null;

    systemTvClickable.setOnClickListener(null);
    systemTvClickable = null;

    this.target = null;
  }
}
