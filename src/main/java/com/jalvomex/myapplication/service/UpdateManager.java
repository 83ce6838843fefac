/*
 * Checks whether the server's app version is newer than the installed one, asks the user, and
 * hands the package download to the system DownloadManager. A caller builds it with the server's
 * AppVersion and calls isUpdate with the server's version code. If that returns true, the caller
 * calls showNoticeDialog, whose listener learns whether a download was queued.
 */
package com.jalvomex.myapplication.service;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.jalvomex.myapplication.bean.AppVersion;
import com.jalvomex.myapplication.util.StringUtil;

/**
 * 版本更新：比较版本号，提示用户，交给系统下载管理器下载安装包
 */
public class UpdateManager {
    private Context mContext;
    private AppVersion mAppVersion;

    public UpdateManager(Context context, AppVersion appVersion) {
        this.mContext = context;
        this.mAppVersion = appVersion;
    }

    /**
     * 服务器版本号大于已安装的版本号时需要更新
     */
    public boolean isUpdate(String appCode) {
        try {
            // Example: " 12 " trims to 12, and against an installed versionCode of 11 the result
            // is true. A null or non-numeric code throws, is caught and gives false.
            int serverCode = Integer.parseInt(appCode.trim());
            int versionCode = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionCode;
            return serverCode > versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 提示更新，结果通过 listener 返回：true 开始更新，false 暂不更新
     */
    public void showNoticeDialog(final OnNextListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本");
        builder.setMessage("检测到新版本，是否立即更新？");
        // Not cancelable, so the dialog closes only through one of its two buttons and the
        // listener is called once per dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Passes on download's result, so the listener gets false when queuing failed,
                // even though the user chose to update.
                listener.next(download());
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.next(false);
            }
        });
        builder.create().show();
    }

    /**
     * 系统下载管理器在界面关闭后继续下载，完成后在通知栏点击安装
     */
    private boolean download() {
        try {
            String url = mAppVersion.getApp_url();
            // A relative path such as upload/app.apk gets the image server prefix; http and https
            // addresses are used as given.
            if (!url.startsWith("http")) {
                url = StringUtil.POST_URL_IMAGE + url;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("版本更新");
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            // True only means the download was queued; its completion shows in the notification
            // bar.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public interface OnNextListener {
        void next(boolean isUpdate);
    }
}
