/*
 * Request parameter base that holds one optional token string, with a plain getter and setter.
 */
package com.jalvomex.myapplication.base;

/**
 * 请求参数基类。token 不为空时作为 user_token 发送，否则使用已保存登录信息中的 token。
 */
public class RequestBase {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
