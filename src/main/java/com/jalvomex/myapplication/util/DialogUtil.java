/*
 * Builds, without showing, an AlertDialog with a title, a caller-supplied content view and one
 * button. A press is reported with the context and that same view, so the listener can read input
 * from it.
 */
package com.jalvomex.myapplication.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示框：标题、内容视图和一个按钮
 */
public class DialogUtil {

    /**
     * 创建提示框（不显示，由调用者 show）
     *
     * @param isCancelable 返回键能否取消
     */
    public Dialog showTipsDialog(final Context context, String title, final View contentView, String buttonText,
                                 final DialogSingleButtonListener listener, boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(contentView);
        builder.setCancelable(isCancelable);
        // The single button uses the negative slot. An AlertDialog button closes the dialog after
        // this handler runs, so with a null listener the button just closes it.
        builder.setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onSingleClick(context, contentView, which);
                }
            }
        });
        return builder.create();
    }

    public interface DialogSingleButtonListener {
        void onSingleClick(Context context, View view, int which);
    }
}
