/*
 * Static wrappers over the runtime permission calls that treat every permission as granted below
 * Android 6.0 (API 23), where those calls do not exist. getDeniedPermissions returns null, not an
 * empty array, both when nothing is missing and below API 23, so callers check for null before
 * requesting.
 */
package com.jalvomex.myapplication.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0权限申请工具类
 *
 */

public class PermissionUtil {

    /**
     * 是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 the check is skipped, since permissions are granted at install time there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? true : (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 申请权限
     */
    public static void requestPermissions(Activity activity, String[] permissions, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On older versions nothing is requested and no result callback follows.
            activity.requestPermissions(permissions, code);
        }
    }

    /**
     * 未授权的权限
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        String[] deniedPermission = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permission);
                }
            }
            int listSize = deniedPermissionList.size();
            if (listSize > 0) {
                // The array keeps the input order; a permission listed twice and not granted is
                // asked for twice.
                deniedPermission = new String[listSize];
                for (int i = 0; i < listSize; i++) {
                    deniedPermission[i] = deniedPermissionList.get(i);
                }
            }
        }
        return deniedPermission;
    }
}
