package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 意见反馈的返回。
 */
public class FeedBackBean extends BaseBean {
}
