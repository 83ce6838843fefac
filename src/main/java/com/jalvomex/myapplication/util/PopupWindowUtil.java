/*
 * Shows a list of strings in a popup below a given view. The caller sets the item click listener
 * and calls dismiss itself, because a click does not close the popup.
 */
package com.jalvomex.myapplication.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表弹出菜单
 */
public class PopupWindowUtil {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ListView mListView;

    public PopupWindowUtil(Context context, List<String> list) {
        mContext = context;
        mListView = new ListView(context);
        mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
        // Width is fixed at 100 dp; passing true makes the popup focusable, so it takes key events
        // such as back.
        mPopupWindow = new PopupWindow(mListView, dp(100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * 在 view 下方显示
     *
     * @param rows 显示的行数
     */
    public void show(View view, int rows) {
        // Height is 48 dp per row: 3 rows at density 2.0 give 96 x 3 = 288 px. Fewer rows than
        // items makes the list scroll.
        mPopupWindow.setHeight(dp(48) * rows);
        mPopupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 48 dp at density 1.33 is 63.84 and becomes 64.
        return (int) (mContext.getResources().getDisplayMetrics().density * value + 0.5f);
    }
}
