// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: a request under way, answered through its callback.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
