/*
 * Static holder for device information and the app's open activities. getSystemInfo must run
 * before the current-size fields and tm hold anything; until then they are zero and null. An
 * activity is finished by exit only if it was passed to addActivity, and the set keeps a strong
 * reference to it until removeActivity is called; exit finishes every registered activity and then
 * ends the process.
 */
package com.jalvomex.myapplication.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashSet;
import java.util.Set;

public class SystemTool {
    /* 系统参数 */
    public static TelephonyManager tm;
    public static int SYS_SCREEN_NOW_WIDTH;
    public static int SYS_SCREEN_NOW_HEIGHT;
    public static double SYS_SCREEN_BASE_WIDTH;
    public static double SYS_SCREEN_BASE_HEIGHT;
    public static Set<Activity> activitySet = new HashSet<Activity>();

    /**
     * 获取系统参数
     *
     * @param act 调用系统的activity
     */
    public static void getSystemInfo(Activity act) {
        // 获取当前屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();
        // Size in pixels of the default display as reported to this activity's window manager.
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        SYS_SCREEN_NOW_WIDTH = dm.widthPixels;
        SYS_SCREEN_NOW_HEIGHT = dm.heightPixels;
        // 获取电话管理器
        tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 添加Activity到集合
     *
     * @param act 需要添加的Activity
     */
    public static void addActivity(Activity act) {
        try {
            activitySet.add(act);
        } catch (Exception ex) {
        }
    }

    /**
     * 删除Activity
     *
     * @param act 需要删除的Activity
     */
    public static void removeActivity(Activity act) {
        try {
            activitySet.remove(act);
        } catch (Exception ex) {
        }
    }

    /**
     * 以彻底方式退出系统<br>
     * 彻底关闭所有acitivity<br>
     * 清空系统占用资源<br>
     */
    public static void exit() {
        // 关闭所有Activity
        try {
            for (Activity activity : activitySet) {
                if (activity != null)
                    activity.finish();
            }
            // 清空系统占用资源
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }
}
