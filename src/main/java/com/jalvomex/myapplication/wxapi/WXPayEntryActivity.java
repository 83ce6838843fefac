/*
 * Receives the callback intents from the WeChat SDK, lets the api dispatch them to onResp, and
 * closes the screen after each one.
 */
package com.jalvomex.myapplication.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.jalvomex.myapplication.activity.InsiderActivity;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.util.StringUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调。支付成功（errCode 0）时发送支付广播 InsiderActivity.ACTION_PAY，
 * 由充值、会员界面查询订单；其他结果不发送。处理完即关闭。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, StringUtil.APP_ID);
        // handleIntent returns false for an intent the SDK cannot process, and there is nothing to
        // show, so the screen closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer callback instead of the intent
        // that created the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay response with errCode 0 counts; cancel and failure codes close the screen
        // without a broadcast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
            sendBroadcast(new Intent(InsiderActivity.ACTION_PAY));
        }
        finish();
    }
}
