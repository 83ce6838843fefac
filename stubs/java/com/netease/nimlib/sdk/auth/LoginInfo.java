// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: an IM account (its token is not kept).
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;

    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
