/*
 * One home-page banner: the image path and the activity id it links to, plus the inherited result
 * code.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 首页轮播图，点击打开对应活动。
 */
public class BannerBean extends BaseBean {

    private String banner_img;
    private String activity_id;

    public String getBanner_img() {
        return banner_img;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
