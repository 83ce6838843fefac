/*
 * Common base for the screens. It adds a setScreen helper that hides the title bar and makes the
 * window fullscreen.
 */
package com.jalvomex.myapplication.base;

import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 所有界面的基类。继承 FragmentActivity，以便主界面可以装载 support 包的 Fragment。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 全屏、无标题栏。须在 setContentView 之前调用。
     */
    protected void setScreen() {
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
