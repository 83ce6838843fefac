/*
 * Logged-in user record. The server fields are read-only strings, except user_head and user_level,
 * which also have setters. The local-only fields userName, password, account and token all have
 * setters, but account and token have no getters.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 登录用户。前几项来自登录返回的 Data，userName/password/account/token 只保存在本地（account/token 为云信账号）。
 */
public class User extends BaseBean {

    private String user_id;
    private String user_sex;
    /**
     * This is separate from the token field below. This class never copies one into the other.
     */
    private String user_token;
    private String user_confirm;
    private String user_head;
    private String user_nicname;
    private String user_signature;
    /**
     * A string here, whereas InfoBean keeps user_level as an int.
     */
    private String user_level;
    private String userName;
    private String password;
    private String account;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getUser_confirm() {
        return user_confirm;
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

    public String getUser_signature() {
        return user_signature;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
