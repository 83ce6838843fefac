/*
 * Data holder, extending BaseBean, for one user record: id, nickname, head, height, education and
 * income, plus an attention_star string, an int is_attention value and a yunxin_id, all with plain
 * getters and setters.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class AttentionBean extends BaseBean {

    /**
     * Stored as a string, not a number, so any numeric use needs parsing by the caller.
     */
    private String attention_star;

    private String user_income;

    private String user_education;

    private String  user_nicname;

    private String user_head;

    private String user_id;

    /**
     * Height, education and income are strings too. They are passed through without parsing or
     * units.
     */
    private String user_height;

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    /**
     * The only int field, so it defaults to 0 when unset, while every other field defaults to
     * null.
     */
    private int is_attention;

    /**
     * Held apart from user_id. The two ids are set independently, and nothing here ties one to the
     * other.
     */
    private String yunxin_id;

    public String getYunxin_id() {
        return yunxin_id;
    }

    public void setYunxin_id(String yunxin_id) {
        this.yunxin_id = yunxin_id;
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

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getUser_education() {
        return user_education;
    }

    public void setUser_education(String user_education) {
        this.user_education = user_education;
    }

    public String getUser_income() {
        return user_income;
    }

    public void setUser_income(String user_income) {
        this.user_income = user_income;
    }

    public String getAttention_star() {
        return attention_star;
    }

    public void setAttention_star(String attention_star) {
        this.attention_star = attention_star;
    }
}
