/*
 * One floating home icon: an image url and the linked activity id, with getters only.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 首页悬浮图标，点击打开对应活动。
 */
public class CircleBean extends BaseBean {

    private String img_url;
    private String activity_id;

    public String getImg_url() {
        return img_url;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
