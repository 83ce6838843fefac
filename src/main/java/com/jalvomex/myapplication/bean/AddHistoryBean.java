/*
 * Data holder, extending BaseBean, that pairs a user_id with a history_user_id and an int
 * history_time, exposed through plain getters and setters.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class AddHistoryBean extends BaseBean {

    private String user_id;
    private String history_user_id;
    /**
     * This is an int, unlike the two ids, so it reads 0 when never set rather than null.
     */
    private int history_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHistory_user_id() {
        return history_user_id;
    }

    public void setHistory_user_id(String history_user_id) {
        this.history_user_id = history_user_id;
    }

    public int getHistory_time() {
        return history_time;
    }

    public void setHistory_time(int history_time) {
        this.history_time = history_time;
    }
}
