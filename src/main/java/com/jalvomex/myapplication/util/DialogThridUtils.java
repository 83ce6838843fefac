/*
 * Shows and closes a wait dialog that holds an animated image. showWaitDialog may return null and
 * closeDialog accepts null, so a caller can pass the result of one straight to the other.
 */
package com.jalvomex.myapplication.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.jalvomex.myapplication.R;

/**
 * 加载等待框
 */
public class DialogThridUtils {

    /**
     * 创建并显示等待框；界面已关闭时返回 null
     *
     * @param isCancelable    返回键能否取消
     * @param isCancelOutside 点击外部能否取消
     */
    public static Dialog showWaitDialog(Context context, boolean isCancelable, boolean isCancelOutside) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.load_layout, null);
        ImageView load = (ImageView) view.findViewById(R.id.load);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.runandrun);
        // A linear interpolator keeps the animation at a constant speed instead of easing at each
        // end.
        operatingAnim.setInterpolator(new LinearInterpolator());
        load.startAnimation(operatingAnim);
        Dialog dialog = new Dialog(context, R.style.FloatNormalDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelOutside);
        dialog.show();
        return dialog;
    }

    /**
     * 关闭等待框，可传 null
     */
    public static void closeDialog(Dialog dialog) {
        // Only a showing dialog is dismissed; the IllegalArgumentException thrown when its window
        // is already detached is caught.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属界面已销毁
                e.printStackTrace();
            }
        }
    }
}
