/*
 * Carries one post record as plain mutable properties, with the same keys as FriendAllBean minus
 * the is_zan flag. Each accessor reads or replaces one field with no validation. Numeric-looking
 * values such as zan_count and pinglun_count are stored as text, so arithmetic needs a parse:
 * Integer.parseInt("12") gives 12, while a null or non-digit value throws NumberFormatException.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

import java.util.ArrayList;

public class FriendBean extends BaseBean {
    /**
     * Unset fields remain null, since no constructor here fills in defaults.
     */
    private String user_id;
    private String user_head;
    private String user_nicname;
    private String friends_circle_id;
    private String create_time;
    private String friends_circle_content;
    private String friends_circle_address;
    private String shijian;
    private String zan_count;
    private String pinglun_count;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_nicname() {
        return user_nicname;
    }

    public void setUser_nicname(String user_nicname) {
        this.user_nicname = user_nicname;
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

    public String getFriends_circle_content() {
        return friends_circle_content;
    }

    public void setFriends_circle_content(String friends_circle_content) {
        this.friends_circle_content = friends_circle_content;
    }

    public String getFriends_circle_address() {
        return friends_circle_address;
    }

    public void setFriends_circle_address(String friends_circle_address) {
        this.friends_circle_address = friends_circle_address;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    public String getPinglun_count() {
        return pinglun_count;
    }

    public void setPinglun_count(String pinglun_count) {
        this.pinglun_count = pinglun_count;
    }

    /**
     * Returns the live list held in friends_circle_img, which is declared at the bottom of the
     * class. Callers that modify the list modify this bean.
     */
    public ArrayList<String> getFriends_circle_img() {
        return friends_circle_img;
    }

    /**
     * Stores the given reference as is. Passing null clears the images, and a list shared with
     * other code stays shared.
     */
    public void setFriends_circle_img(ArrayList<String> friends_circle_img) {
        this.friends_circle_img = friends_circle_img;
    }

    /**
     * Declared after the accessors that use it. Java allows this order, and the field behaves like
     * the others.
     */
    private ArrayList<String> friends_circle_img;
}
