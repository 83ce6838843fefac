/*
 * A membership purchase screen with three tiers, paid through Alipay or WeChat. A buy button
 * records the amount and tier, then opens an agreement dialog. Its agree button requests an order
 * from the server for the payment type chosen in the radio group. Alipay's result comes back
 * through mHandler, and WeChat's through a broadcast caught by ChatReceiver; both then call
 * getOrderState. That call reports the recharge to the server, saves the new user level to shared
 * preferences and closes the screen.
 */
package com.jalvomex.myapplication.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.bean.WxBean;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.PayResult;

import java.util.Map;

public class InsiderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.name)
    TextView name_tv;
    @BindView(R.id.buy_tv)
    TextView buyTv;
    @BindView(R.id.buy1_tv)
    TextView buy1Tv;
    @BindView(R.id.buy2_tv)
    TextView buy2Tv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price1_tv)
    TextView price1Tv;
    @BindView(R.id.price2_tv)
    TextView price2Tv;
    @BindView(R.id.dz_tv1)
    TextView dzTv1;
    @BindView(R.id.yj_tv1)
    TextView yjTv1;
    @BindView(R.id.dz_tv2)
    TextView dzTv2;
    @BindView(R.id.yj_tv2)
    TextView yjTv2;
    @BindView(R.id.dz_tv3)
    TextView dzTv3;
    @BindView(R.id.yj_tv3)
    TextView yjTv3;
    @BindView(R.id.pay_group)
    RadioGroup payGroup;
    @BindView(R.id.iv_waitting)
    ImageView ivWaitting;
    @BindView(R.id.check_wx)
    RadioButton checkWx;
    @BindView(R.id.check_zfb)
    RadioButton checkZfb;

    private Gson gson = new Gson();
    private SharedPreferences sp;
    private User mLogin;
    private Unbinder unbinder;
    private Dialog suc_dialog;
    private LinearLayout back_btn, success_layout;
    private Animation operatingAnim;
    /**
     * Stays 0 until a radio button is checked; 1 is WeChat and 2 is Alipay, and any other value
     * makes the agreement dialog ask the user to pick a type.
     */
    private int payType = 0;
    /**
     * Tier 1, 2 or 3, set by the buy buttons, sent with every payment request and later stored as
     * the user's level.
     */
    private int vipType = 0;
    /**
     * Price of the chosen tier as text, for example "599" after the second buy button.
     */
    private String money = "";
    private ChatReceiver chatReceiver;
    private String PAYCODE = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insider_activity);
        // The saved login is required: initView and every server call dereference mLogin, so a
        // user must already be stored under "login".
        sp = getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; while the screen is open, any ACTION_PAY
        // broadcast triggers an order-state check.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAY);
        chatReceiver = new ChatReceiver();
        registerReceiver(chatReceiver, intentFilter);
        initView();
    }

    public static final String ACTION_PAY = "android.qq.PAY";

    /**
     * 支付返回的消息体
     */
    class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's extras are not inspected, so every broadcast with this action is
            // treated as the end of a payment.
            getOrderState();
        }
    }

    private void initView() {
        // A sex value of "1" selects the man_ drawables for the header, buy buttons and payment
        // radio buttons; any other value uses the default ones.
        if (mLogin.getUser_sex().equals("1")) {
            top.setBackgroundResource(R.drawable.cz_bg_white_s);
            buyTv.setBackgroundResource(R.drawable.man_logout_back);
            buy1Tv.setBackgroundResource(R.drawable.man_logout_back);
            buy2Tv.setBackgroundResource(R.drawable.man_logout_back);
            checkZfb.setBackgroundResource(R.drawable.man_pay_seletor);
            checkWx.setBackgroundResource(R.drawable.man_pay_seletor);
        } else {
            top.setBackgroundResource(R.drawable.cz_bg_white);
            buyTv.setBackgroundResource(R.drawable.logout_back);
            buy1Tv.setBackgroundResource(R.drawable.logout_back);
            buy2Tv.setBackgroundResource(R.drawable.logout_back);
            checkZfb.setBackgroundResource(R.drawable.pay_seletor);
            checkWx.setBackgroundResource(R.drawable.pay_seletor);
        }
        // setFlags sets the paint's flags to the strike-through flag alone, so these three prices
        // are drawn crossed out.
        yjTv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        yjTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        yjTv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        name_tv.setText(mLogin.getUser_nicname());
        // Html.fromHtml turns the br tag into a line break and the font tag into an orange
        // discount figure.
        dzTv2.setText(Html.fromHtml("599积分抵599元，可参加线下活动+送礼物<br/>报名参加活动<font color='#FF9F00'>8.5</font>折"));
        dzTv3.setText(Html.fromHtml("999积分抵999元，可参加线下活动+送礼物<br/>报名参加活动<font color='#FF9F00'>7</font>折"));
        // Only this listener sets payType, so a payment type must be checked before the agreement
        // dialog's agree button can start a payment.
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.check_zfb:
                        payType = 2;//支付宝支付
                        break;
                    case R.id.check_wx:
                        payType = 1;//微信支付
                        break;
                    default:
                        break;
                }
            }
        });
        // Builds suc_dialog here; the buy-button cases call suc_dialog.isShowing(), so this must
        // run before any click is handled.
        showXY();
    }

    @Override
    @OnClick({R.id.back, R.id.buy_tv, R.id.buy1_tv, R.id.buy2_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
            break;

            // Each buy case only records money and vipType and opens the dialog; no payment starts
            // until the dialog's agree button is pressed.
            case R.id.buy_tv: {
                money = "99";
                vipType = 1;
                // The isShowing check keeps a repeated tap from showing the dialog again while it
                // is already open.
                if (!suc_dialog.isShowing()) {
                    suc_dialog.show();
                }
            }
            break;

            case R.id.buy1_tv: {
                money = "599";
                vipType = 2;
                if (!suc_dialog.isShowing()) {
                    suc_dialog.show();
                }
            }

            break;

            case R.id.buy2_tv: {
                money = "999";
                vipType = 3;
                if (!suc_dialog.isShowing()) {
                    suc_dialog.show();
                }
            }

            break;

            default:
                break;
        }
    }

    /**
     * 获取支付信息(支付宝）
     */
    private void getPayInfo() {
        // A spinning image covers the server request; onPost clears the animation and hides it
        // whether or not the order came back.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        AsyncTaskService service = new AsyncTaskService(this, null) {
            @Override
            public BaseResultBean doInBack() {
                // Requests an Alipay order string for this user, tier and price; the literal 1 is
                // passed through unchanged.
                BaseResultBean mBrb = UserService.getPayInfo(
                        InsiderActivity.this, mLogin.getUser_id(), 1, vipType, money);
                return mBrb;
            }

            @Override
            public void onPost(final BaseResultBean brb) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                try {
                    // payV2 waits for the Alipay flow to finish, so it runs on a new thread
                    // instead of the thread running onPost.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象

                            PayTask alipay = new PayTask(InsiderActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = "" + brb.getData();
                            Map<String, String> map = alipay.payV2(result, true);
                            Log.i("msp", map.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = map;
                            // The result map reaches the UI through mHandler, since handleMessage
                            // is where getOrderState and the toasts run.
                            mHandler.sendMessage(msg);

                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } catch (Exception e) {
                    // An exception while building or starting the payment thread shows the
                    // server's message instead of paying.
                    Toast.makeText(InsiderActivity.this, brb.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }

            }
        };
        service.start();

    }


    /**
     * Marks a message from the Alipay thread so handleMessage can tell it apart from any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is always the map from payV2, because only the Alipay thread sends
                    // SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getOrderState();

                    } else {
                        // Any other status, including a cancelled payment, only shows a toast with
                        // the parsed result; the order is not checked.
                        Toast.makeText(InsiderActivity.this, "支付失败:" + payResult,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 显示协议
     */
    private void showXY() {
        success_layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.zf_dialog, null);
        // Built once per activity and reused by every buy button; showing it again keeps the same
        // layout and listener.
        suc_dialog = new Dialog(this, R.style.FloatNormalDialogStyle);
        suc_dialog.setContentView(success_layout);
        TextView title = (TextView) success_layout.findViewById(R.id.title);
        title.setText("会员服务");
        TextView content = (TextView) success_layout.findViewById(R.id.content);
        content.setText("“馨心爱”App提供的相关服务，用户可以通过付费方式实现，具体方式为："
                + "用户通过“馨心爱”App平台提供的付费途径支付一定数额的人民币，然后根据“馨心爱”App公布的资费标准购买“馨心爱”App用户欲使用的收费服务，从而获得收费服务使用权限。"
                + "对于收费服务，“馨心爱”App会在用户使用之前给予用户明确的提示，只有用户根据提示确认其同意按照前述支付方式支付费用并完成了支付行为，用户才能使用相应收费服务。"
                + "支付行为的完成以第三方支付平台生成“支付已完成”的确认通知为准。\n\n"
                + "“馨心爱”App用户通过付费购买会员资格，享有会员的特殊待遇及服务。\n\n"
                + "月会员为99元（人民币）服务费，服务期内会员可在“馨心爱”App平台内与其它异性会员无限畅聊，同时“馨心爱App”将额外赠送充值会员50个积分，积分可用于兑换平台提供的礼物和参加线下活动，赠送积分自赠送之日起一年到期，并自动清零。\n\n"
                + "半年会员为599元（人民币）服务费，服务期内会员可在“馨心爱”App平台内与其它异性会员无限畅聊，同时“馨心爱App”将额外赠送充值会员599个积分，积分可用于兑换平台提供的礼物和参加线下活动，赠送积分自赠送之日起一年到期，并自动清零。\n\n"
                + "年会员为999元（人民币）服务费，服务期内会员可在“馨心爱”App平台内与其它异性会员无限畅聊，同时“馨心爱”App将额外赠送充值会员999个积分，积分可用于兑换平台提供的礼物和参加线下活动，赠送积分自赠送之日起一年到期，并自动清零。");

        // Makes the long agreement text scroll inside its TextView.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView close = (TextView) success_layout.findViewById(R.id.agree);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The dialog closes before payType is read, so with no type chosen the user sees
                // the toast and must tap a buy button again.
                suc_dialog.dismiss();
                if (payType == 2) {
                    getPayInfo();//支付宝支付
                } else if (payType == 1) {
                    getWXPayInfo();
                } else {
                    Toast.makeText(InsiderActivity.this, "请选择支付类型", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 获取微信支付信息
     */
    private void getWXPayInfo() {
        // Same spinner and request pattern as getPayInfo, but the server call returns WeChat order
        // data.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        AsyncTaskService service = new AsyncTaskService(this, null) {
            @Override
            public BaseResultBean doInBack() {
                BaseResultBean mBrb = UserService.getWXPay(
                        InsiderActivity.this, mLogin.getUser_id(), 1, vipType, money);
                return mBrb;
            }

            @Override
            public void onPost(final BaseResultBean brb) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                try {
                    // Data equal to the string "null" counts as no order and shows the server's
                    // message instead of starting a payment.
                    if (!"null".equals(brb.getData())) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The data is cast to WxBean; if it is another type, the cast
                                // fails inside the new thread, not in this try block.
                                wxPay((WxBean) brb.getData());
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        Toast.makeText(InsiderActivity.this, brb.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(InsiderActivity.this, brb.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }

            }
        };
        service.start();

    }


    /**
     * 获取付款后的订单状态
     */
    private void getOrderState() {
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        AsyncTaskService service = new AsyncTaskService(this, null) {
            @Override
            public BaseResultBean doInBack() {
                // Reports the tier as a string, for example vipType 3 is sent as "3", along with
                // the fixed value "0".
                BaseResultBean mBrb = UserService.getMember_recharge(
                        InsiderActivity.this, mLogin.getUser_id(), vipType + "", "0");
                return mBrb;
            }

            @Override
            public void onPost(BaseResultBean mBrb) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                try {
                    // The server's message is shown whatever the outcome; the steps below update
                    // the stored user without checking the result.
                    Toast.makeText(InsiderActivity.this, mBrb.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    // Keeps the cached login in step with the purchase, so screens that read
                    // "login" from these preferences see the new level, for example "2" after the
                    // 599 tier.
                    mLogin.setUser_level(vipType+"");
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("login", gson.toJson(mLogin));
                    // commit writes synchronously, so the new level is saved before finish closes
                    // the screen.
                    editor.commit();
                    finish();
                } catch (Exception e) {
                    Toast.makeText(InsiderActivity.this, mBrb.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }

            }
        };
        service.start();


    }

    private void wxPay(WxBean bean) {
        // Each payment creates a fresh WeChat API object registered under this app id before the
        // request is sent.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(InsiderActivity.this, "YOUR_WECHAT_APP_ID"); //初始化微信api
        PayReq payReq = new PayReq();
        payReq.appId = bean.getAppid();//微信appId
        payReq.partnerId = bean.getPartnerid();//商户号
        payReq.prepayId = bean.getPrepayid();//预支付交易会话id
        payReq.nonceStr = bean.getNoncestr();//随机字符串
        // Concatenating with empty strings turns the timestamp into the string form PayReq
        // expects.
        payReq.timeStamp = "" + bean.getTimestamp() + "";//时间戳
        // The package value is the fixed text "Sign=WXPay" rather than a field from the server's
        // response.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = bean.getSign();
        // Sends the tier along with the request as extra data, for example "1" for the 99 tier.
        payReq.extData = "" + vipType;  // optional
        iwxapi.sendReq(payReq);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so it does not outlive the activity.
        if (chatReceiver != null) {
            unregisterReceiver(chatReceiver);
        }
        // Drops the ButterKnife view references once the activity is destroyed.
        unbinder.unbind();
    }


}
