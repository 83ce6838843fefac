/*
 * Holds the user's point balance as a string, read through getUser_gold.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 用户积分。
 */
public class GoldBean extends BaseBean {

    private String user_gold;

    public String getUser_gold() {
        return user_gold;
    }
}
