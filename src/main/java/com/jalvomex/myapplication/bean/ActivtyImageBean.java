/*
 * Plain data holder, extending BaseBean, for one activity image record: a URL, an activity id and
 * a creation time, all kept as strings with paired getters and setters.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class ActivtyImageBean extends BaseBean {

    private String activity_url;
    private String activity_id;
    /**
     * Kept as an unparsed string; no date format is enforced here.
     */
    private String creat_time;

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }
}
