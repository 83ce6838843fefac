/*
 * Builds a vertical popup menu of icon-and-text rows from PopMenuMoreItem entries and shows it
 * under an anchor view. addItems appends the rows. Each row reports its item and index to
 * whichever listener is set when it is clicked. Closing the menu is left to the caller.
 */
package com.jalvomex.myapplication.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvomex.myapplication.bean.PopMenuMoreItem;

import java.util.List;

/**
 * 下拉菜单：每行一个图标和文字
 */
public class PopMenuMore {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private LinearLayout mLayout;
    private OnItemSelectedListener mListener;

    public PopMenuMore(Context context) {
        mContext = context;
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mPopupWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void addItems(List<PopMenuMoreItem> items) {
        for (PopMenuMoreItem item : items) {
            addItem(item);
        }
    }

    private void addItem(final PopMenuMoreItem item) {
        // The index comes from the child count at the time the row is added: three items give 0, 1
        // and 2, and a later addItems call continues at 3.
        final int position = mLayout.getChildCount();
        TextView row = new TextView(mContext);
        row.setText(item.text);
        row.setTextColor(Color.parseColor("#333333"));
        // setTextSize with a plain number uses sp units, so this is 15 sp.
        row.setTextSize(15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(10), dp(24), dp(10));
        row.setCompoundDrawablePadding(dp(10));
        Drawable icon = mContext.getResources().getDrawable(item.resId);
        // setCompoundDrawables draws the icon with the bounds given here, so without this 20 dp
        // box the icon would have no size.
        icon.setBounds(0, 0, dp(20), dp(20));
        row.setCompoundDrawables(icon, null, null, null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the items
                // are added; with none, a click does nothing.
                if (mListener != null) {
                    mListener.selected(v, item, position);
                }
            }
        });
        mLayout.addView(row);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 20 dp at density 1.5 gives 30.
        return (int) (mContext.getResources().getDisplayMetrics().density * value + 0.5f);
    }

    public interface OnItemSelectedListener {
        void selected(View view, PopMenuMoreItem item, int position);
    }
}
