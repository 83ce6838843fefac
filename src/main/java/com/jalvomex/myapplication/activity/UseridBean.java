/*
 * Carries the user_id string from the registration reply, plus the inherited result code.
 */
package com.jalvomex.myapplication.activity;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 注册返回的用户 id。
 */
public class UseridBean extends BaseBean {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
