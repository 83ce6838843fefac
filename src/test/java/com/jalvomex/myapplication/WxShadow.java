package com.jalvomex.myapplication;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records the requests that the app hands to the WeChat SDK's sendReq; no WeChat is here to answer. */
@Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
public class WxShadow {
    public static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

    @Implementation
    protected boolean sendReq(BaseReq req) {
        sent.add(req);
        return false;
    }

    /** The class that WXAPIFactory.createWXAPI returns; it inherits sendReq. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplV10", isInAndroidSdk = false)
    public static class Impl extends WxShadow {
    }
}
