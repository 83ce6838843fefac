/*
 * Holds an accid and token pair with getters only, plus the inherited result code.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

/**
 * 云信账号 accid 与 token。
 */
public class CludBean extends BaseBean {

    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
