/*
 * Carries the phone number, password, sex and verification code sent when logging in or
 * registering, plus the token held by RequestBase.
 */
package com.jalvomex.myapplication.request;

import com.jalvomex.myapplication.base.RequestBase;

/**
 * 登录、注册请求参数。
 */
public class LoginRequest extends RequestBase {

    private String user_phone;
    private String user_password;
    private int user_sex;
    /**
     * The verification code is held as an int, so a code typed as 012345 is stored as 12345.
     */
    private int user_yzm;

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }

    public int getUser_yzm() {
        return user_yzm;
    }

    public void setUser_yzm(int user_yzm) {
        this.user_yzm = user_yzm;
    }

    /**
     * 请求携带的 user_token，即 RequestBase 的 token。
     */
    public void setUser_token(String user_token) {
        setToken(user_token);
    }
}
