/*
 * Wires the views of InsiderActivity's layout into the activity's fields, sends clicks on four of
 * them to its onClick, and undoes all of it in unbind. The constructor looks up each id under the
 * source view, casts it to the field's widget type and assigns it on the target. The four
 * clickable views are also kept in this object so that unbind can detach their listeners. unbind
 * may run only once per binding, and it clears every field the constructor set.
 */
package com.jalvomex.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvomex.myapplication.R;

public class InsiderActivity_ViewBinding<T extends InsiderActivity> implements Unbinder {
  /**
   * The activity receiving the bindings. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Holds a view that was given a click listener, kept only so unbind can remove that listener.
   * The three fields below do the same for the other clickable views.
   */
  private View view2131296360;

  private View view2131296358;

  private View view2131296359;

  private View view2131296319;

  @UiThread
  public InsiderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are first fetched as a plain View so the same instance can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.buy_tv, "field 'buyTv' and method 'onClick'");
    target.buyTv = Utils.castView(view, R.id.buy_tv, "field 'buyTv'", TextView.class);
    view2131296360 = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled. It then passes the view to target.onClick, which tells the buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy1_tv, "field 'buy1Tv' and method 'onClick'");
    target.buy1Tv = Utils.castView(view, R.id.buy1_tv, "field 'buy1Tv'", TextView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy2_tv, "field 'buy2Tv' and method 'onClick'");
    target.buy2Tv = Utils.castView(view, R.id.buy2_tv, "field 'buy2Tv'", TextView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views only display content, so each is looked up and cast in one step and gets
    // no listener.
    target.checkZfb = Utils.findRequiredViewAsType(source, R.id.check_zfb, "field 'checkZfb'", RadioButton.class);
    target.checkWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'checkWx'", RadioButton.class);
    target.payGroup = Utils.findRequiredViewAsType(source, R.id.pay_group, "field 'payGroup'", RadioGroup.class);
    target.ivWaitting = Utils.findRequiredViewAsType(source, R.id.iv_waitting, "field 'ivWaitting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.price1Tv = Utils.findRequiredViewAsType(source, R.id.price1_tv, "field 'price1Tv'", TextView.class);
    target.price2Tv = Utils.findRequiredViewAsType(source, R.id.price2_tv, "field 'price2Tv'", TextView.class);
    target.yjTv1 = Utils.findRequiredViewAsType(source, R.id.yj_tv1, "field 'yjTv1'", TextView.class);
    target.yjTv2 = Utils.findRequiredViewAsType(source, R.id.yj_tv2, "field 'yjTv2'", TextView.class);
    target.yjTv3 = Utils.findRequiredViewAsType(source, R.id.yj_tv3, "field 'yjTv3'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name, "field 'name_tv'", TextView.class);
    target.dzTv1 = Utils.findRequiredViewAsType(source, R.id.dz_tv1, "field 'dzTv1'", TextView.class);
    target.dzTv2 = Utils.findRequiredViewAsType(source, R.id.dz_tv2, "field 'dzTv2'", TextView.class);
    target.dzTv3 = Utils.findRequiredViewAsType(source, R.id.dz_tv3, "field 'dzTv3'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. A second call throws here instead of failing later
    // on the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyTv = null;
    target.buy1Tv = null;
    target.buy2Tv = null;
    target.checkZfb = null;
    target.checkWx = null;
    target.payGroup = null;
    target.ivWaitting = null;
    target.back = null;
    target.priceTv = null;
    target.price1Tv = null;
    target.price2Tv = null;
    target.yjTv1 = null;
    target.yjTv2 = null;
    target.yjTv3 = null;
    target.name_tv = null;
    target.dzTv1 = null;
    target.dzTv2 = null;
    target.dzTv3 = null;
    target.top = null;

    // Detaching each listener drops its captured reference to target, so a view that outlives the
    // activity does not keep the activity alive.
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;

    // Cleared last, because this is the value the guard above checks.
    this.target = null;
  }
}
