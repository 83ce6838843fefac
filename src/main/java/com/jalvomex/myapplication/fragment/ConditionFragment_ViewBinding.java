/*
 * Connects a ConditionFragment to the views of its inflated layout: the constructor looks up each
 * required view by id, stores it in the matching fragment field, and gives nine clickable views a
 * listener that forwards to target.onClick. References to those nine views are kept here so that
 * unbind can later detach their listeners. unbind reverses the constructor by clearing all
 * eighteen fragment fields and the nine listeners. It may be called only once per instance, and it
 * leaves target null.
 */
package com.jalvomex.myapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvomex.myapplication.R;

public class ConditionFragment_ViewBinding<T extends ConditionFragment> implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * This field exists only so unbind can remove the click listener set on the age row. Each other
   * Clickable field below plays the same role for its own view.
   */
  private View ageLayoutClickable;

  private View heighLayoutClickable;

  private View stateLayoutClickable;

  private View houseLayoutClickable;

  private View ysrLayoutClickable;

  private View hasChildLayoutClickable;

  private View sxLayoutClickable;

  private View comBtnClickable;

  private View cityLayoutClickable;

  /**
   * This must run on the main thread, and source is the root of the fragment's inflated layout. A
   * missing id or a view of the wrong class makes the Utils lookups throw, with the quoted text
   * naming the field in the error, so binding fails at once instead of leaving a null field to
   * surface later.
   */
  @UiThread
  public ConditionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is found once as a plain View and then cast.
    // That way the same instance gets the listener and is the one remembered for unbind.
    view = Utils.findRequiredView(source, R.id.age_layout, "field 'ageLayout' and method 'onClick'");
    target.ageLayout = Utils.castView(view, R.id.age_layout, "field 'ageLayout'", RelativeLayout.class);
    ageLayoutClickable = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them after
    // the current one, so a quick double tap reaches onClick once. All nine views share
    // target.onClick, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only show text get no listener and so need no saved reference.
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.highTv = Utils.findRequiredViewAsType(source, R.id.high_tv, "field 'highTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.heigh_layout, "field 'heighLayout' and method 'onClick'");
    target.heighLayout = Utils.castView(view, R.id.heigh_layout, "field 'heighLayout'", RelativeLayout.class);
    heighLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hyState = Utils.findRequiredViewAsType(source, R.id.hy_state, "field 'hyState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.state_layout, "field 'stateLayout' and method 'onClick'");
    target.stateLayout = Utils.castView(view, R.id.state_layout, "field 'stateLayout'", RelativeLayout.class);
    stateLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gfTv = Utils.findRequiredViewAsType(source, R.id.gf_tv, "field 'gfTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.house_layout, "field 'houseLayout' and method 'onClick'");
    target.houseLayout = Utils.castView(view, R.id.house_layout, "field 'houseLayout'", RelativeLayout.class);
    houseLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ysrTv = Utils.findRequiredViewAsType(source, R.id.ysr_tv, "field 'ysrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ysr_layout, "field 'ysrLayout' and method 'onClick'");
    target.ysrLayout = Utils.castView(view, R.id.ysr_layout, "field 'ysrLayout'", RelativeLayout.class);
    ysrLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hasChildTv = Utils.findRequiredViewAsType(source, R.id.hasChild_tv, "field 'hasChildTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hasChild_layout, "field 'hasChildLayout' and method 'onClick'");
    target.hasChildLayout = Utils.castView(view, R.id.hasChild_layout, "field 'hasChildLayout'", RelativeLayout.class);
    hasChildLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sxTv = Utils.findRequiredViewAsType(source, R.id.sx_tv, "field 'sxTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sx_layout, "field 'sxLayout' and method 'onClick'");
    target.sxLayout = Utils.castView(view, R.id.sx_layout, "field 'sxLayout'", RelativeLayout.class);
    sxLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // comBtn is cast to Button rather than RelativeLayout, but it still goes through the same
    // onClick entry point as the rows.
    view = Utils.findRequiredView(source, R.id.com_btn, "field 'comBtn' and method 'onClick'");
    target.comBtn = Utils.castView(view, R.id.com_btn, "field 'comBtn'", Button.class);
    comBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.city_layout, "field 'cityLayout' and method 'onClick'");
    target.cityLayout = Utils.castView(view, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
    cityLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // photoCb is bound as a CheckBox with no listener attached here.
    target.photoCb = Utils.findRequiredViewAsType(source, R.id.photo_cb, "field 'photoCb'", CheckBox.class);
  }

  /**
   * Subclasses that override unbind must call this. It clears the fragment's fields first and then
   * the listeners, so the fragment keeps no views after its view is gone and the views no longer
   * hold the fragment.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call stops here, before it could touch the Clickable fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ageLayout = null;
    target.ageTv = null;
    target.highTv = null;
    target.heighLayout = null;
    target.hyState = null;
    target.stateLayout = null;
    target.gfTv = null;
    target.houseLayout = null;
    target.ysrTv = null;
    target.ysrLayout = null;
    target.hasChildTv = null;
    target.hasChildLayout = null;
    target.sxTv = null;
    target.sxLayout = null;
    target.comBtn = null;
    target.cityTv = null;
    target.cityLayout = null;
    target.photoCb = null;

    // Setting the listener to null drops the anonymous listener, which captured target.
    ageLayoutClickable.setOnClickListener(null);
    ageLayoutClickable = null;
    heighLayoutClickable.setOnClickListener(null);
    heighLayoutClickable = null;
    stateLayoutClickable.setOnClickListener(null);
    stateLayoutClickable = null;
    houseLayoutClickable.setOnClickListener(null);
    houseLayoutClickable = null;
    ysrLayoutClickable.setOnClickListener(null);
    ysrLayoutClickable = null;
    hasChildLayoutClickable.setOnClickListener(null);
    hasChildLayoutClickable = null;
    sxLayoutClickable.setOnClickListener(null);
    sxLayoutClickable = null;
    comBtnClickable.setOnClickListener(null);
    comBtnClickable = null;
    cityLayoutClickable.setOnClickListener(null);
    cityLayoutClickable = null;

    // This is cleared last so that the check at the top rejects any later call.
    this.target = null;
  }
}
