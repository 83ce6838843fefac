// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit), which no registry serves: a plain stand-in for the chat
// screens, not rebuilt. It keeps the signed-in account, and startP2PSession logs the
// account it was asked to open a chat with and keeps it in lastP2PAccount.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.util.Log;

import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;

public class NimUIKit {
    private static final String TAG = "NimUIKit";
    public static String account;
    public static String lastP2PAccount;

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static void startP2PSession(Context context, String account) {
        lastP2PAccount = account;
        Log.i(TAG, "startP2PSession: " + account);
    }

    public static void setMsgForwardFilter(MsgForwardFilter msgForwardFilter) {
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter msgRevokeFilter) {
    }
}
