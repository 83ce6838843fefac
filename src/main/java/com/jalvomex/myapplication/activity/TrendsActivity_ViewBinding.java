/*
 * Connects TrendsActivity's @BindView fields to views found inside the given source view, and
 * sends clicks on back, comment_send and hide_down to its onClick. The constructor looks up each
 * view by id, and the lookup fails if the view is missing or has the wrong type. The three
 * clickable views are kept in fields so that unbind can detach their listeners. unbind nulls every
 * bound field and listener and then the target itself, so a second call throws
 * IllegalStateException.
 */
package com.jalvomex.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;

public class TrendsActivity_ViewBinding<T extends TrendsActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the back button's click listener; the next two fields do the
     * same for the send and hide views.
     */
    private View view2131296319;

    private View view2131296410;

    private View view2131296618;

    @UiThread
    public TrendsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView is used here instead of findRequiredViewAsType because the untyped view
        // is also needed for the listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view2131296319 = view;
        // Uses ButterKnife's debouncing listener, which drops a second click arriving before the
        // first has been handled, so one rapid double tap sends one comment rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout
        .class);
        target.ivWaitting = Utils.findRequiredViewAsType(source, R.id.iv_waitting, "field" +
        " 'ivWaitting'", ImageView.class);
        target.gzImg = Utils.findRequiredViewAsType(source, R.id.gz_img, "field 'gzImg'",
        TextView.class);
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'",
         ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'",
         TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'",
         TextView.class);
        target.cityAtimeTv = Utils.findRequiredViewAsType(source, R.id.cityAtime_tv, "field " +
        "'cityAtimeTv'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView
        .class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field " +
        "'contentTv'", TextView.class);
        target.imgLinear = Utils.findRequiredViewAsType(source, R.id.img_linear, "field " +
        "'imgLinear'", LinearLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView
        .class);
        target.zanCheck = Utils.findRequiredViewAsType(source, R.id.zan_check, "field " +
        "'zanCheck'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'",
        TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'",
        ImageView.class);
        target.ping_icons = Utils.findRequiredViewAsType(source, R.id.ping_icons, "field " +
        "'ping_icons'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.comment_send, "field 'commentSend' and method " +
        "'onClick'");
        target.commentSend = Utils.castView(view, R.id.comment_send, "field 'commentSend'",
        Button.class);
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field" +
        " 'commentContent'", EditText.class);
        // The comment list must be a PullToRefreshListView, because the activity calls its refresh
        // and loading-layout methods.
        target.mPullRefreshListView = Utils.findRequiredViewAsType(source, R.id.comment_list,
        "field 'mPullRefreshListView'", PullToRefreshListView.class);
        view = Utils.findRequiredView(source, R.id.hide_down, "field 'hideDown' and method " +
        "'onClick'");
        target.hideDown = Utils.castView(view, R.id.hide_down, "field 'hideDown'", TextView.class);
        view2131296618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears the bindings so the activity's view fields no longer point at views after it is
     * destroyed.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.top = null;
        target.ivWaitting = null;
        target.gzImg = null;
        target.headIcon = null;
        target.userName = null;
        target.nameTv = null;
        target.cityAtimeTv = null;
        target.more = null;
        target.contentTv = null;
        target.imgLinear = null;
        target.time = null;
        target.zanCheck = null;
        target.message = null;
        target.headImg = null;
        target.ping_icons = null;
        target.commentSend = null;
        target.commentContent = null;
        target.mPullRefreshListView = null;
        target.hideDown = null;

        // Detaching the listeners drops their reference to the target before the view fields are
        // released.
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131296618.setOnClickListener(null);
        view2131296618 = null;

        this.target = null;
    }
}
