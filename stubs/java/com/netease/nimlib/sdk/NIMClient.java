// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: a plain stand-in for the IM
// service, not rebuilt. Its AuthService accepts every login, answering onSuccess on the main thread; logout returns.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static final AuthService AUTH_SERVICE = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(final LoginInfo info) {
            return new InvocationFuture<LoginInfo>() {
                @Override
                public void setCallback(final RequestCallback<LoginInfo> callback) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(info);
                        }
                    });
                }
            };
        }

        @Override
        public void logout() {
        }
    };

    /** Only AuthService is served; any other service is null. */
    public static <T> T getService(Class<T> clazz) {
        return clazz == AuthService.class ? clazz.cast(AUTH_SERVICE) : null;
    }
}
