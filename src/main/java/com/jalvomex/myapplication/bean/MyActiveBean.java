/*
 * Extends NowBean with one read-only create_time string.
 */
package com.jalvomex.myapplication.bean;

/**
 * 我报名的活动：活动字段同 NowBean，另加报名时间 create_time（秒）。
 */
public class MyActiveBean extends NowBean {

    private String create_time;

    public String getCreate_time() {
        return create_time;
    }
}
