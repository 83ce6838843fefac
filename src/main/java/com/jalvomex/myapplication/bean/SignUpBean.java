package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 活动报名的返回。
 */
public class SignUpBean extends BaseBean {
}
