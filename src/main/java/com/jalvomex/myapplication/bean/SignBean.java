package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 修改签名的返回。
 */
public class SignBean extends BaseBean {
}
