/*
 * Loads a URL into an ImageView with Glide, caching on disk. It does nothing when the context or
 * view is null or the Activity is finishing or destroyed.
 */
package com.jalvomex.myapplication.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class ImageUtil {

    /**
     * @param placeholder 占位/失败图，0 表示不设置
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        // 界面已销毁时 Glide 会抛异常
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholder != 0) {
            // One resource serves both while loading and after a failed load; 0 leaves both unset.
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
