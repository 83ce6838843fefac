/*
 * Profile record used by several user lists and by the profile page, inheriting getResult from
 * BaseBean. Most fields are strings with both getters and setters, so their values can be changed
 * in place. The five personal details from user_marital_status down have getters only and keep
 * whatever the reply held. user_level and user_attention are ints here, while User keeps
 * user_level as a string, so moving a value between the two needs a conversion.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 用户资料（推荐、附近、搜索、关注列表及个人主页 info）。user_level、user_attention 为整数：0 为普通用户，1 为已关注。
 */
public class InfoBean extends BaseBean {

    private String user_id;
    private String user_nicname;
    private String user_head;
    private String user_age;
    /**
     * This has a setter but no getter, so only user_city_name can be read back.
     */
    private String user_city;
    private String user_city_name;
    private String user_signature;
    private String user_work;
    private String user_education;
    private String yunxin_id;
    /**
     * These are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int user_level;
    private int user_attention;
    private String user_marital_status;
    private String user_house;
    private String user_children;
    private String user_zodiac;
    private String user_constellation;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nicname() {
        return user_nicname;
    }

    public void setUser_nicname(String user_nicname) {
        this.user_nicname = user_nicname;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_city_name() {
        return user_city_name;
    }

    public void setUser_city_name(String user_city_name) {
        this.user_city_name = user_city_name;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getUser_work() {
        return user_work;
    }

    public void setUser_work(String user_work) {
        this.user_work = user_work;
    }

    public String getUser_education() {
        return user_education;
    }

    public void setUser_education(String user_education) {
        this.user_education = user_education;
    }

    public String getYunxin_id() {
        return yunxin_id;
    }

    public void setYunxin_id(String yunxin_id) {
        this.yunxin_id = yunxin_id;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getUser_attention() {
        return user_attention;
    }

    public void setUser_attention(int user_attention) {
        this.user_attention = user_attention;
    }

    public String getUser_marital_status() {
        return user_marital_status;
    }

    public String getUser_house() {
        return user_house;
    }

    public String getUser_children() {
        return user_children;
    }

    public String getUser_zodiac() {
        return user_zodiac;
    }

    public String getUser_constellation() {
        return user_constellation;
    }
}
