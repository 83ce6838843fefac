// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves: a chat message (the app reads none of it).
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
