package com.jalvomex.myapplication.bean;

/**
 * 个人主页封面，与 CoverImgBean 相同。
 */
public class CoverBean extends CoverImgBean {
}
