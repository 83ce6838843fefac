/*
 * Holds one album photo entry as four text fields: its id, owner user_id, image url and upload
 * time, each with a plain getter and setter.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class PhotoBean extends BaseBean {
    // 字段	说明	备注
    //1	xiangce_id	相册ID
    //2	user_id	用户ID
    //3	xiangce_img	相册的照片url
    //4	xiangce_time	相册上传的时间
    private String xiangce_id;
    private String user_id;
    /**
     * The image url is stored verbatim, with no check that it is well formed or absolute.
     */
    private String xiangce_img;
    /**
     * The upload time is opaque text, and no date parsing happens here.
     */
    private String xiangce_time;

    public String getXiangce_id() {
        return xiangce_id;
    }

    public void setXiangce_id(String xiangce_id) {
        this.xiangce_id = xiangce_id;
    }

    public String getXiangce_img() {
        return xiangce_img;
    }

    public void setXiangce_img(String xiangce_img) {
        this.xiangce_img = xiangce_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getXiangce_time() {
        return xiangce_time;
    }

    public void setXiangce_time(String xiangce_time) {
        this.xiangce_time = xiangce_time;
    }
}
