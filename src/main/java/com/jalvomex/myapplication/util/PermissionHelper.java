/*
 * Drives a runtime permission request for one activity, with the permission list, request code and
 * success or failure callbacks all supplied by a PermissionInterface. requestPermissions asks the
 * system only for permissions not yet granted, or reports success at once when none are missing.
 * The activity must pass its permission result to requestPermissionsResult, which matches the
 * request code and turns the grant results into exactly one callback.
 */
package com.jalvomex.myapplication.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/**
 * 用于6.0以上权限申请操作
 */

public class PermissionHelper {
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    /**
     *
     * @param activity
     * @param mPermissionInterface 权限申请回调
     */
    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface mPermissionInterface) {
        this.mActivity = activity;
        this.mPermissionInterface = mPermissionInterface;
    }

    /**
     * 申请权限
     */
    public void requestPermissions() {
        // Below API 23 getDeniedPermissions returns null, so the else branch reports success
        // without asking.
        String[] deniedPermission = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (deniedPermission != null && deniedPermission.length > 0) {
            PermissionUtil.requestPermissions(mActivity, deniedPermission, mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }

    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A false return tells the caller the result belongs to some other request and was not
        // handled here.
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            boolean hasPermissionDismiss = false;
            for (int grantResult : grantResults) {
                // A single denial fails the whole request, and so does an empty grantResults array
                // (the request was interrupted).
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }
            //如果有没授权的权限
            if (hasPermissionDismiss || grantResults.length == 0) {
                mPermissionInterface.requestPermissionsFail();
            } else {
                mPermissionInterface.requestPermissionsSuccess();
            }
            return true;
        }
        return false;
    }
}
