/*
 * Keeps the application context in a static field once onCreate runs. A static block has Glide
 * store its requests under a dedicated tag id, and that id must be set before Glide first uses a
 * view target.
 */
package com.jalvomex.myapplication.util;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.jalvomex.myapplication.R;

/**
 * 应用入口，保存全局上下文
 */
public class MyApplication extends Application {
    private static Context context;

    static {
        // 图片 View 上的 setTag 留给界面存数据，Glide 的请求存在自己的 id 下
        ViewTarget.setTagId(R.id.glide_custom_view_target_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set on each application start; getContext returns null before this runs.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
