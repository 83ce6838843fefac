/*
 * Binds views from an inflated layout to fields of an OurFragment and routes clicks on fourteen of
 * them to the fragment's single onClick method. The constructor looks up each view by resource id
 * in the source view, casts it to the field's declared type and assigns it to the target. For each
 * clickable view it also keeps its own reference and installs a listener. unbind later reverses
 * all of this: it clears the target's fields, removes the listeners and drops the target, and it
 * may run only once per binding.
 */
package com.jalvomex.myapplication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvomex.myapplication.R;

/**
 * The type parameter accepts OurFragment or any subclass, so the same binding fills the inherited
 * fields of a subclass instance.
 */
public class OurFragment_ViewBinding<T extends OurFragment> implements Unbinder {
  /**
   * Holds the fragment being bound until unbind sets it to null; unbind uses that null as its
   * "already cleared" marker.
   */
  protected T target;

  /**
   * Each of these private references keeps a clickable view so that unbind can detach its listener
   * without reading the target's fields, which unbind has already nulled by then.
   */
  private View fsLinearClickable;

  private View gzLinearClickable;

  private View lwLinearClickable;

  private View integrateLayoutClickable;

  private View helpLayoutClickable;

  private View browseLinearClickable;

  private View authenLayoutClickable;

  private View myactiveLayoutClickable;

  private View logoutClickable;

  private View myHomeClickable;

  private View mygiftLinearClickable;

  private View safeLinearClickable;

  private View frindCircleClickable;

  private View photoLayoutClickable;

  @UiThread
  public OurFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch holder for each clickable view: it is found, stored, cast into the
    // target and given a listener before the next lookup overwrites it.
    View view;
    // Views that are only displayed use findRequiredViewAsType, which finds the view and casts it
    // in one step. The quoted description only serves to name the field in the error if the lookup
    // fails.
    target.sexAgeTv = Utils.findRequiredViewAsType(source, R.id.sex_age_tv, "field 'sexAgeTv'", TextView.class);
    target.xzTv = Utils.findRequiredViewAsType(source, R.id.xz_tv, "field 'xzTv'", TextView.class);
    target.qmTv = Utils.findRequiredViewAsType(source, R.id.qm_tv, "field 'qmTv'", TextView.class);
    target.fsTv = Utils.findRequiredViewAsType(source, R.id.fs_tv, "field 'fsTv'", TextView.class);
    target.gzNum = Utils.findRequiredViewAsType(source, R.id.gz_num, "field 'gzNum'", TextView.class);
    target.lwNum = Utils.findRequiredViewAsType(source, R.id.lw_num, "field 'lwNum'", TextView.class);
    // The description names both the field and onClick, because this view is needed for the field
    // and also for the click handler.
    view = Utils.findRequiredView(source, R.id.fs_linear, "field 'fsLinear' and method 'onClick'");
    target.fsLinear = Utils.castView(view, R.id.fs_linear, "field 'fsLinear'", LinearLayout.class);
    fsLinearClickable = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to target.onClick
    // with the clicked view. Every clickable shares that one method, so the fragment has to tell
    // the sources apart, for example by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gz_linear, "field 'gzLinear' and method 'onClick'");
    target.gzLinear = Utils.castView(view, R.id.gz_linear, "field 'gzLinear'", LinearLayout.class);
    gzLinearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lw_linear, "field 'lwLinear' and method 'onClick'");
    target.lwLinear = Utils.castView(view, R.id.lw_linear, "field 'lwLinear'", LinearLayout.class);
    lwLinearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integrate_layout, "field 'integrateLayout' and method 'onClick'");
    target.integrateLayout = Utils.castView(view, R.id.integrate_layout, "field 'integrateLayout'", RelativeLayout.class);
    integrateLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout, "field 'helpLayout' and method 'onClick'");
    target.helpLayout = Utils.castView(view, R.id.help_layout, "field 'helpLayout'", RelativeLayout.class);
    helpLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_linear, "field 'browseLinear' and method 'onClick'");
    // The view under browse_linear is cast to RelativeLayout, not LinearLayout, so the target's
    // browseLinear field must be declared with a type that accepts a RelativeLayout.
    target.browseLinear = Utils.castView(view, R.id.browse_linear, "field 'browseLinear'", RelativeLayout.class);
    browseLinearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authen_layout, "field 'authenLayout' and method 'onClick'");
    target.authenLayout = Utils.castView(view, R.id.authen_layout, "field 'authenLayout'", RelativeLayout.class);
    authenLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myactive_layout, "field 'myactiveLayout' and method 'onClick'");
    target.myactiveLayout = Utils.castView(view, R.id.myactive_layout, "field 'myactiveLayout'", RelativeLayout.class);
    myactiveLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    // The logout view is cast to Button, so the layout must define logout as a Button or a
    // subclass of Button.
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    logoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_home, "field 'myHome' and method 'onClick'");
    // A plain TextView can be clickable too. myHome gets the same stored reference and forwarding
    // listener as the layout containers.
    target.myHome = Utils.castView(view, R.id.my_home, "field 'myHome'", TextView.class);
    myHomeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygift_linear, "field 'mygiftLinear' and method 'onClick'");
    target.mygiftLinear = Utils.castView(view, R.id.mygift_linear, "field 'mygiftLinear'", RelativeLayout.class);
    mygiftLinearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_linear, "field 'safeLinear' and method 'onClick'");
    target.safeLinear = Utils.castView(view, R.id.safe_linear, "field 'safeLinear'", RelativeLayout.class);
    safeLinearClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frind_circle, "field 'frindCircle' and method 'onClick'");
    target.frindCircle = Utils.castView(view, R.id.frind_circle, "field 'frindCircle'", RelativeLayout.class);
    frindCircleClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eleven image views, iv01 through iv10 plus iv100, are looked up and typed but get no
    // listener, so unbind needs no stored references for them.
    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv01'", ImageView.class);
    target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv02'", ImageView.class);
    target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv03'", ImageView.class);
    target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv_04, "field 'iv04'", ImageView.class);
    target.iv05 = Utils.findRequiredViewAsType(source, R.id.iv_05, "field 'iv05'", ImageView.class);
    target.iv06 = Utils.findRequiredViewAsType(source, R.id.iv_06, "field 'iv06'", ImageView.class);
    target.iv07 = Utils.findRequiredViewAsType(source, R.id.iv_07, "field 'iv07'", ImageView.class);
    target.iv08 = Utils.findRequiredViewAsType(source, R.id.iv_08, "field 'iv08'", ImageView.class);
    target.iv09 = Utils.findRequiredViewAsType(source, R.id.iv_09, "field 'iv09'", ImageView.class);
    target.iv10 = Utils.findRequiredViewAsType(source, R.id.iv_10, "field 'iv10'", ImageView.class);
    target.iv100 = Utils.findRequiredViewAsType(source, R.id.iv_100, "field 'iv100'", ImageView.class);
    // photoLayout is bound after the image views but follows the same clickable pattern. This
    // makes fourteen clickables in all, matching the fourteen private view fields.
    view = Utils.findRequiredView(source, R.id.photo_layout, "field 'photoLayout' and method 'onClick'");
    target.photoLayout = Utils.castView(view, R.id.photo_layout, "field 'photoLayout'", RelativeLayout.class);
    photoLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so that the null check and all the clearing below act on one
    // consistent reference.
    T target = this.target;
    // A second call finds target already null and throws. For example, unbind followed by unbind
    // again fails with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all thirty-one bound fields so the fragment stops referencing its old view hierarchy.
    // The fragment can then outlive its views without keeping them alive.
    target.sexAgeTv = null;
    target.xzTv = null;
    target.qmTv = null;
    target.fsTv = null;
    target.gzNum = null;
    target.lwNum = null;
    target.fsLinear = null;
    target.gzLinear = null;
    target.lwLinear = null;
    target.integrateLayout = null;
    target.helpLayout = null;
    target.browseLinear = null;
    target.authenLayout = null;
    target.myactiveLayout = null;
    target.logout = null;
    target.myHome = null;
    target.mygiftLinear = null;
    target.safeLinear = null;
    target.frindCircle = null;
    target.iv01 = null;
    target.iv02 = null;
    target.iv03 = null;
    target.iv04 = null;
    target.iv05 = null;
    target.iv06 = null;
    target.iv07 = null;
    target.iv08 = null;
    target.iv09 = null;
    target.iv10 = null;
    target.iv100 = null;
    target.photoLayout = null;

    // Each anonymous listener captures target, so removing it breaks the path from a still-live
    // view back to the fragment. The stored reference is then cleared too.
    fsLinearClickable.setOnClickListener(null);
    fsLinearClickable = null;
    gzLinearClickable.setOnClickListener(null);
    gzLinearClickable = null;
    lwLinearClickable.setOnClickListener(null);
    lwLinearClickable = null;
    integrateLayoutClickable.setOnClickListener(null);
    integrateLayoutClickable = null;
    helpLayoutClickable.setOnClickListener(null);
    helpLayoutClickable = null;
    browseLinearClickable.setOnClickListener(null);
    browseLinearClickable = null;
    authenLayoutClickable.setOnClickListener(null);
    authenLayoutClickable = null;
    myactiveLayoutClickable.setOnClickListener(null);
    myactiveLayoutClickable = null;
    logoutClickable.setOnClickListener(null);
    logoutClickable = null;
    myHomeClickable.setOnClickListener(null);
    myHomeClickable = null;
    mygiftLinearClickable.setOnClickListener(null);
    mygiftLinearClickable = null;
    safeLinearClickable.setOnClickListener(null);
    safeLinearClickable = null;
    frindCircleClickable.setOnClickListener(null);
    frindCircleClickable = null;
    photoLayoutClickable.setOnClickListener(null);
    photoLayoutClickable = null;

    // Cleared last, after every field and listener, so any later unbind call hits the guard above
    // instead of a null stored view.
    this.target = null;
  }
}
