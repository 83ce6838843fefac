/*
 * One row of the browsing history: profile fields of the viewed user, all kept as strings and
 * exposed through getters only, plus the inherited result code.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 浏览记录中的一个用户。history_user_id 为被浏览用户的 id。
 */
public class HistoryBean extends BaseBean {

    private String history_user_id;
    private String user_nicname;
    private String user_head;
    /**
     * This is a string, so sorting or doing arithmetic on ages needs parsing first.
     */
    private String user_age;
    private String user_city_name;
    private String user_education;
    private String user_signature;
    private String user_work;

    public String getHistory_user_id() {
        return history_user_id;
    }

    public String getUser_nicname() {
        return user_nicname;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getUser_age() {
        return user_age;
    }

    public String getUser_city_name() {
        return user_city_name;
    }

    public String getUser_education() {
        return user_education;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public String getUser_work() {
        return user_work;
    }
}
