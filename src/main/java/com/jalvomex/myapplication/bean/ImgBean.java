/*
 * Carries one user_head path string back from the server, with a getter only.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 上传头像后返回的头像路径。
 */
public class ImgBean extends BaseBean {

    private String user_head;

    public String getUser_head() {
        return user_head;
    }
}
