/*
 * Activity detail reply that pairs the rand string with a DetailActivityBean. Both fields can be
 * set as well as read.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 活动详情：rand 为报名邀请码（未报名时为 "null"），bean 为活动信息。
 */
public class DetailBean extends BaseBean {

    private String rand;
    private DetailActivityBean bean;

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public DetailActivityBean getBean() {
        return bean;
    }

    public void setBean(DetailActivityBean bean) {
        this.bean = bean;
    }
}
