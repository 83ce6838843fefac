package com.jalvomex.myapplication.util;

/**
 * 权限申请接口
 */

public interface PermissionInterface {

    /**
     * 请求码
     * @return
     */
    int getPermissionsRequestCode();

    /**
     * 所请求的权限
     * @return
     */
    String[] getPermissions();

    /**
     * 用户授予了权限
     */
    void requestPermissionsSuccess();

    /**
     * 用户拒绝了权限
     */
    void requestPermissionsFail();
}
