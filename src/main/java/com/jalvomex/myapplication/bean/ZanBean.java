/*
 * Holds a like record for a post: friends_circle_num, user_id, friends_circle_id and a creation
 * date, all as text with plain accessors.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class ZanBean extends BaseBean {

    /**
     * friends_circle_num : 250
     * user_id : 42
     * friends_circle_id : 7
     * create_time : 2017-09-15
     */

    private String friends_circle_num;
    /**
     * Ids are text, so compare them with equals; "7" and "07" are different values here.
     */
    private String user_id;
    private String friends_circle_id;
    /**
     * The date stays as text, and no parsing occurs.
     */
    private String create_time;

    public String getFriends_circle_num() {
        return friends_circle_num;
    }

    public void setFriends_circle_num(String friends_circle_num) {
        this.friends_circle_num = friends_circle_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFriends_circle_id() {
        return friends_circle_id;
    }

    public void setFriends_circle_id(String friends_circle_id) {
        this.friends_circle_id = friends_circle_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
