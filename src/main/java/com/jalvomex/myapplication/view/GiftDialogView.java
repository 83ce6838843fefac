/*
 * A dialog that shows a caller-built view across the full width at the bottom of the screen. It
 * has separate switches for the back key and for outside touches.
 */
package com.jalvomex.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalvomex.myapplication.R;

/**
 * 礼物弹框：从底部弹出，内容视图由调用者填充
 */
public class GiftDialogView extends Dialog {

    /**
     * @param isCancelOutside  点击外部能否关闭
     * @param isBackCancelable 返回键能否关闭
     */
    public GiftDialogView(Context context, View view, boolean isCancelOutside, boolean isBackCancelable) {
        super(context, R.style.FloatNormalDialogStyle);
        setContentView(view);
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(isCancelOutside);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A MATCH_PARENT width with a WRAP_CONTENT height makes the sheet span the screen while
        // taking only the view's height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
