/*
 * Fills the HomePageActivty fields from a layout by ButterKnife view lookups and releases them
 * again. The constructor finds each required view in the source view by its id and assigns it to
 * the target's field, using the typed lookup for the layout and image fields. unbind nulls those
 * same fields and drops the target reference.
 */
package com.jalvomex.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvomex.myapplication.R;

public class HomePageActivty_ViewBinding<T extends HomePageActivty> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageActivty_ViewBinding(T target, View source) {
    this.target = target;

    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.giftLeft = Utils.findRequiredViewAsType(source, R.id.gift_left, "field 'giftLeft'", ImageView.class);
    target.msgLeft = Utils.findRequiredViewAsType(source, R.id.msg_left, "field 'msgLeft'", ImageView.class);
    target.view02 = Utils.findRequiredView(source, R.id.view02, "field 'view02'");
    target.view03 = Utils.findRequiredView(source, R.id.view03, "field 'view03'");
    target.view04 = Utils.findRequiredView(source, R.id.view04, "field 'view04'");
    target.view05 = Utils.findRequiredView(source, R.id.view05, "field 'view05'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the target after the first unbind makes a second call throw here rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top = null;
    target.giftLeft = null;
    target.msgLeft = null;
    target.view02 = null;
    target.view03 = null;
    target.view04 = null;
    target.view05 = null;

    this.target = null;
  }
}
