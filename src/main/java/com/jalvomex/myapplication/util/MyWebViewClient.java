/*
 * Keeps http and https pages inside the WebView. Every other scheme, such as tel: or an app's own
 * scheme, is handed to another app through ACTION_VIEW.
 */
package com.jalvomex.myapplication.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * 网页在 WebView 内打开，其他协议交给第三方App
 */
public class MyWebViewClient extends WebViewClient {
    private Context context;

    public MyWebViewClient(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && !url.startsWith("http")) {// 其他协议
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } catch (Exception e) {// 防止没有安装的情况
                e.printStackTrace();
                Toast.makeText(context, "您所打开的第三方App未安装", Toast.LENGTH_SHORT).show();
            }
            // Returns true even when no app opened the link, so the WebView never tries to load
            // that scheme itself.
            return true;
        }
        return false;
    }
}
