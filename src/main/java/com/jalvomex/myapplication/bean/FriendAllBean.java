/*
 * Holds one post record as plain mutable properties. Each getter returns its field as stored, and
 * each setter overwrites it with no checks, parsing or defaults beyond Java's null. Field names
 * match the snake_case keys listed in the table above. Counts, flags and times are kept as text,
 * so callers convert them where they need numbers.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

import java.util.ArrayList;

public class FriendAllBean extends BaseBean {
//    1	friends_circle_id	string	朋友圈id
//    2	user_id	string	用户id
//    3	user_head	string	用户头像
//    4	user_nicname	string	用户昵称
//    5	create_time	string	发布的时间日期
//    6	friends_circle_content	string	朋友圈内容
//    7	friends_circle_address	string	位置
//    8	shijian	string	时间 秒
//    9	zan_count	string	点赞数量
//    10	is_zan	string	这个用户是否赞过该贴	0 未赞 1已赞
//    11	pinglun_count	string	评论数量
//    12	friends_circle_img	Array	朋友圈图片

    private String friends_circle_id;
    /**
     * Fields not present in the source data stay null. Nothing here substitutes an empty string or
     * zero, so display code must check before use.
     */
    private String user_id;
    private String user_head;
    private String user_nicname;
    private String create_time;
    private String friends_circle_content;

    private String friends_circle_address;
    private String shijian;
    private String zan_count;
    /**
     * is_zan is text, not a boolean. Test it with "1".equals(getIs_zan()), which also gives false
     * when the value is null, rather than with == or a parse.
     */
    private String is_zan;
    private String pinglun_count;
    /**
     * The only collection field, declared as a concrete ArrayList rather than a List interface.
     */
    private ArrayList<String> friends_circle_img;

    public String getFriends_circle_id() {
        return friends_circle_id;
    }

    public void setFriends_circle_id(String friends_circle_id) {
        this.friends_circle_id = friends_circle_id;
    }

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

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getPinglun_count() {
        return pinglun_count;
    }

    public void setPinglun_count(String pinglun_count) {
        this.pinglun_count = pinglun_count;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean's
     * contents.
     */
    public ArrayList<String> getFriends_circle_img() {
        return friends_circle_img;
    }

    /**
     * Keeps the caller's list by reference without copying, so later edits to that list show
     * through this bean.
     */
    public void setFriends_circle_img(ArrayList<String> friends_circle_img) {
        this.friends_circle_img = friends_circle_img;
    }
}
