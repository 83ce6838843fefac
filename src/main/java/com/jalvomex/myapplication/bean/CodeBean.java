/*
 * Holds a verification response as three strings (the code, an md5 value and a time) with plain
 * accessors, and nothing here checks the md5 against the code.
 */
package com.jalvomex.myapplication.bean;

import com.jalvomex.myapplication.base.BaseBean;

public class CodeBean extends BaseBean {

    private String verification_code;
    private String verification_md5;
    /**
     * Kept as an unparsed string, so any time comparison must parse it first.
     */
    private String verification_time;

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public String getVerification_md5() {
        return verification_md5;
    }

    public void setVerification_md5(String verification_md5) {
        this.verification_md5 = verification_md5;
    }

    public String getVerification_time() {
        return verification_time;
    }

    public void setVerification_time(String verification_time) {
        this.verification_time = verification_time;
    }
}
