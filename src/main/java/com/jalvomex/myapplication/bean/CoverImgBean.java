/*
 * Pairs a cover_img string with the user_id it belongs to, extending BaseBean, with plain getters
 * and setters.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class CoverImgBean extends BaseBean {

    /**
     * Held as a string. No URL or path check is made.
     */
    private String cover_img;

    private String user_id;

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
