/*
 * Runs a points top-up screen. On create it restores the logged-in user from SharedPreferences,
 * registers a broadcast receiver, builds the views and the agreement dialog, styles the three
 * package buttons and loads the current points balance with a background request. Picking a
 * package fills the amount field and sets price_type, and picking a payment method sets payType.
 * The pay button opens the agreement dialog, whose agree button starts the Alipay flow
 * (getPayInfo) or the WeChat flow (getWXPayInfo). A successful Alipay result arriving through
 * mHandler, or any ACTION_PAY broadcast reaching ChatReceiver, calls getOrderState, which sends
 * payType, price_type and the amount text to the server.
 */
package com.jalvomex.myapplication.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.GoldBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.bean.WxBean;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.PayResult;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.Map;

/**
 * Implements OnClickListener itself so the back row and pay_btn share one handler, onClick, which
 * dispatches on the view id.
 */
public class GoInetgrateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GoInetgrateActivity";
    /**
     * Parsed in onCreate from the "login" JSON string in the "love" preferences; initView and
     * every request read it, so it must be set before initView runs.
     */
    private User mLogin = null;//登录对象
    /**
     * Used here only to turn the stored login JSON into a User.
     */
    private Gson gson = new Gson();
    /**
     * The Message.what value that the Alipay worker thread in getPayInfo sets, and the only case
     * mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private LinearLayout back,success_layout;
    private Button pay_btn;
    private SharedPreferences sp;
    /**
     * Built once in showXY and shown again on each pay_btn click, so its content and listeners are
     * set up only one time.
     */
    private Dialog suc_dialog;
    /**
     * Set only by payGroup's listener; the agree button reads it to pick a payment flow, and
     * getOrderState sends it as text.
     */
    private int payType = 0;// 0未选择，1微信，2支付宝
    private ChatReceiver chatReceiver;
    private RadioButton check_zfb,check_wx;
    /**
     * The action ChatReceiver is registered for in onCreate; every broadcast with this action
     * triggers an order-state check.
     */
    public static final String ACTION_PAY = "android.qq.PAY";
    /**
     * Filled by getIntegate with the balance the server returns.
     */
    private TextView cur_inetgrate;
    private RadioGroup radioGroup,payGroup;
    private RadioButton jf1_btn,jf2_btn,jf3_btn;
    /**
     * Its text is sent as-is as the amount in the payment and order requests; choosing a package
     * overwrites it with that package's price.
     */
    private EditText integrat_ed;
    /**
     * Changed together with the amount field by radioGroup's listener; it starts at 1, so that
     * value is sent if no package has been picked.
     */
    private int price_type =1;// 1是1-200分，2是320分，3是550分
    /**
     * 正在加载显示UI
     */
    private ImageView ivWaitting;

    /**
     * 加载动画
     */
    private Animation operatingAnim;
    private RelativeLayout top;



    /**
     * Order matters: mLogin must be parsed before initView, which reads the user's sex, and
     * initView must run before setGray and initListener, which use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gointegrate_activity);

        sp = this.getSharedPreferences("love", Context.MODE_PRIVATE);
        // The stored string is mapped onto User by Gson, so only fields whose names match the JSON
        // keys get filled.
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);

        //支付广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PAY);
        chatReceiver = new ChatReceiver();
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(chatReceiver, filter);

        initView();

        setGray();

        initListener();

        getIntegate();

    }

    /**
     * 初始化UI
     */
    private void initView(){
        top = (RelativeLayout) findViewById(R.id.top);
        back = (LinearLayout)findViewById(R.id.back);
        pay_btn = (Button)findViewById(R.id.pay_btn);
        check_zfb = (RadioButton)findViewById(R.id.check_zfb);
        check_wx = (RadioButton)findViewById(R.id.check_wx);
        cur_inetgrate = (TextView)findViewById(R.id.cur_inetgrate);
        // A sex value of "1" selects one header color and button drawable, and any other value,
        // including null, selects the other set; both pay radio buttons get the same selector
        // either way.
        if("1".equals(mLogin.getUser_sex())){
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
            pay_btn.setBackgroundResource(R.drawable.man_logout_back);
            check_zfb.setBackgroundResource(R.drawable.man_pay_seletor);
            check_wx.setBackgroundResource(R.drawable.man_pay_seletor);
        }else {
            top.setBackgroundColor(Color.parseColor("#ff3264"));
            pay_btn.setBackgroundResource(R.drawable.logout_back);
            check_zfb.setBackgroundResource(R.drawable.man_pay_seletor);
            check_wx.setBackgroundResource(R.drawable.man_pay_seletor);
        }

        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
        radioGroup = (RadioGroup) findViewById(R.id.group);
        jf1_btn = (RadioButton) findViewById(R.id.jf1_btn);
        jf2_btn = (RadioButton) findViewById(R.id.jf2_btn);
        jf3_btn = (RadioButton)findViewById(R.id.jf3_btn);
        integrat_ed = (EditText)findViewById(R.id.integrat_ed);
        payGroup = (RadioGroup) findViewById(R.id.pay_group);
        // Building the dialog here means onClick only has to show it.
        showXY();
    }

    /**
     * 加灰
     */
    private void setGray(){
        // In "1-200分\n售价:1-200元" the newline is at index 6, so the smaller, lighter price style
        // covers index 7 up to the end at 16.
        SpannableString ss = new SpannableString("1-200分\n售价:1-200元");
        ss.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,16)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,12)), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e1e2e3")), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jf1_btn.setText(ss);

        // In "320分\n售价:300元" the newline is at index 4, so 5 to 12 covers the whole price line
        // "售价:300元", which is also struck through below.
        SpannableString ss2 = new SpannableString("320分\n售价:300元");
        ss2.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,16)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,12)), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#e1e2e3")), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new StrikethroughSpan(),5, 12,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        jf2_btn.setText(ss2);

        // Same layout as the 320 package: 5 to 12 is the full price line of "550分\n售价:500元".
        SpannableString ss3 = new SpannableString("550分\n售价:500元");
        ss3.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,16)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,12)), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#e1e2e3")), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new StrikethroughSpan(),5, 12,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        jf3_btn.setText(ss3);
    }

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs there and
     * can show toasts for results posted from the Alipay worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String,String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only this status goes on to the server order check; any other status
                        // shows the whole PayResult text in a toast.
                        getOrderState("");
                    } else {
                        Toast.makeText(GoInetgrateActivity.this, "支付失败:" + payResult, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void showXY(){
        // Inflated with a null parent because the dialog, not an existing view tree, becomes its
        // owner through setContentView.
        success_layout = (LinearLayout) LayoutInflater.from(GoInetgrateActivity.this).inflate(R.layout.zf_dialog,
                null);

        suc_dialog = new Dialog(GoInetgrateActivity.this, R.style.FloatNormalDialogStyle);
        suc_dialog.setContentView(success_layout);

        TextView title = (TextView) success_layout.findViewById(R.id.title);
        title.setText("会员充值服务协议");

        TextView msg = (TextView) success_layout.findViewById(R.id.content);
        msg.setText("1、积分规则：1元=1积分\n2、获得的积分可以用于送礼物，参加活动等等\n3、充值成功后，到账可能会有延时，请耐心等待\n4、用户本次购买的积分使用期限为一年，自用户购买之日一年后自动清零");
        // Lets the terms text scroll inside its view when it is longer than the space the layout
        // gives it.
        msg.setMovementMethod(ScrollingMovementMethod.getInstance());

        success_layout.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so the user must tap pay_btn again after a
                // validation toast.
                suc_dialog.dismiss();
                // An empty amount is reported before payType is looked at, so when both are
                // missing only the amount message shows.
                if(integrat_ed.getText().toString().isEmpty() || integrat_ed.getText().toString() == null){
                    Toast.makeText(GoInetgrateActivity.this, "请填写充值金额", Toast.LENGTH_SHORT).show();
                }else {
                    if(payType == 2){
                        getPayInfo();
                    }else if(payType == 1){
                        getWXPayInfo();
                    }else {
                        Toast.makeText(GoInetgrateActivity.this, "请选择支付类型", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 初始化监听器
     */
    private void initListener(){
        back.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        // The switch handles only the two method ids; any other id leaves payType unchanged.
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.check_zfb:
                        payType = 2;
                        break;
                    case R.id.check_wx:
                        payType = 1;
                        break;
                }
            }
        });

        //radioGroup点击事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case first resets all three labels with setGray, then repaints only the
                // chosen one in white, writes that package's price into the amount field and
                // records price_type. For example, picking jf2_btn writes "300" and sets
                // price_type to 2.
                switch (i){
                    case R.id.jf1_btn:
                        setGray();
                        SpannableString ss = new SpannableString("1-200分\n售价:1-200元");
                        ss.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,16)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,12)), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        jf1_btn.setText(ss);
                        // Selecting the first package puts "200" in the field, but the user can
                        // type another amount before paying.
                        integrat_ed.setText("200");
                        price_type = 1;
                        break;
                    case R.id.jf2_btn:
                        setGray();
                        SpannableString ss2 = new SpannableString("320分\n售价:300元");
                        ss2.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,16)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss2.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,12)), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        jf2_btn.setText(ss2);
                        integrat_ed.setText("300");
                        price_type = 2;
                        break;
                    case R.id.jf3_btn:
                        setGray();
                        SpannableString ss3 = new SpannableString("550分\n售价:500元");
                        ss3.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,16)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss3.setSpan(new AbsoluteSizeSpan(StringUtil.dip2px(GoInetgrateActivity.this,12)), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        jf3_btn.setText(ss3);
                        integrat_ed.setText("500");
                        price_type = 3;
                        break;
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // pay_btn never starts a payment directly; it only opens the agreement dialog, whose agree
        // button does.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.pay_btn:
                // The isShowing check stops a second show call while the dialog is already open.
                if (!suc_dialog.isShowing()) {
                    suc_dialog.show();
                }
                break;
        }
    }

    /**
     * 获取积分
     */
    private void getIntegate() {
        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);

        // 显示该UI
        ivWaitting.setVisibility(View.VISIBLE);

        // The spinner stays visible until onPost clears it, whatever the request returns.
        ivWaitting.startAnimation(operatingAnim); // 开始动画

        // 进行异步请求
        new AsyncTaskService(GoInetgrateActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                // The user id comes from mLogin, which onCreate restored from the "login" entry.
                return UserService.getIntegate(GoInetgrateActivity.this, mLogin.getUser_id());
            }

            @Override
            public void onPost(BaseResultBean result) {
                // 停止动画和UI
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);

                try {
                    // Data that is not a GoldBean throws ClassCastException, which the catch below
                    // turns into the server message; null data leaves the label unchanged.
                    GoldBean mGold = (GoldBean) result.getData();
                    if (mGold != null) {
                        if ("1".equals(mLogin.getUser_sex())){
                            // The balance is wrapped in a font tag whose color matches the theme
                            // chosen in initView, and Html.fromHtml turns it into styled text.
                            String html = "当前积分:"+"<font color='#6c85f7'>"+mGold.getUser_gold()+"</font>";
                            cur_inetgrate.setText(Html.fromHtml(html));
                        }else {
                            String html = "当前积分:"+"<font color='#FF3566'>"+mGold.getUser_gold()+"</font>";
                            cur_inetgrate.setText(Html.fromHtml(html));
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(GoInetgrateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start(); // 启动异步任务
    }

    /**
     * 支付宝支付
     */
    private void getPayInfo() {
        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);

        // 显示该UI
        ivWaitting.setVisibility(View.VISIBLE);

        ivWaitting.startAnimation(operatingAnim); // 开始动画

        // 进行异步请求
        new AsyncTaskService(GoInetgrateActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                // Sends the user id, two fixed codes and the current amount text; whatever comes
                // back as data is turned into a string and used as the order string for payV2.
                return UserService.getPayInfo(GoInetgrateActivity.this, mLogin.getUser_id(), 2, 2,integrat_ed.getText().toString());
            }

            @Override
            public void onPost(final BaseResultBean result) {
                // 停止动画和UI
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);

                try {
                    // payV2 is called on a new thread, not on the thread running onPost, and its
                    // result map travels back to the main thread through mHandler.
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(GoInetgrateActivity.this);
                            Map<String, String> payMap = alipay.payV2(result.getData() + "", true);
                            Log.i("msp", payMap.toString());

                            // what marks the message as a pay result, and obj carries the map that
                            // handleMessage casts back.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = payMap;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // This thread is started without being kept, so nothing here waits for it or
                    // stops it.
                    Thread thread = new Thread(payRunnable);
                    thread.start();
                } catch (Exception e) {
                    Toast.makeText(GoInetgrateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start(); // 启动异步任务
    }

    /**
     * 微信支付
     */
    private void getWXPayInfo() {
        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);

        // 显示该UI
        ivWaitting.setVisibility(View.VISIBLE);

        ivWaitting.startAnimation(operatingAnim); // 开始动画

        // 进行异步请求
        new AsyncTaskService(GoInetgrateActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                // Same arguments as the Alipay request; the data the server returns here is cast
                // to WxBean before it is sent.
                return UserService.getWXPay(GoInetgrateActivity.this, mLogin.getUser_id(), 2, 2,integrat_ed.getText().toString());
            }

            @Override
            public void onPost(final BaseResultBean result) {
                // 停止动画和UI
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);

                try {
                    // Data equal to the text "null" shows the server message instead; otherwise
                    // the data is passed to wxPay on a new thread.
                    if(!"null".equals(result.getData())){
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                wxPay((WxBean) result.getData());
                            }

                        };
                        Thread thread = new Thread(payRunnable);
                        thread.start();
                    }else {
                        Toast.makeText(GoInetgrateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(GoInetgrateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start(); // 启动异步任务
    }

    /**
     * 检查订单状态
     */
    private void getOrderState(final String orderNo) {
        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);

        // 显示该UI
        ivWaitting.setVisibility(View.VISIBLE);

        ivWaitting.startAnimation(operatingAnim); // 开始动画

        // 进行异步请求
        new AsyncTaskService(GoInetgrateActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                // Sends the state gathered on this screen: price_type and payType as text, the
                // current amount text, and orderNo exactly as the caller passed it.
                return UserService.getOrderState(GoInetgrateActivity.this, mLogin.getUser_id(), price_type + "", integrat_ed.getText().toString(),payType+"",orderNo,"");
            }

            @Override
            public void onPost(BaseResultBean result) {
                // 停止动画和UI
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);

                try {
                    // A result code of 100 shows the server message and closes this screen; any
                    // other code shows the message and keeps the screen open so the user can
                    // retry.
                    if (result.getResult() == 100) {
                        Toast.makeText(GoInetgrateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        GoInetgrateActivity.this.finish();
                    } else {
                        Toast.makeText(GoInetgrateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(GoInetgrateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start(); // 启动异步任务
    }

    /**
     * 微信支付
     */
    private void wxPay(WxBean mWas){
        // Copies the server's prepay fields from the WxBean into a PayReq and sends it through the
        // WeChat OpenSDK. The timestamp is turned into text with +"" because the request's fields
        // are strings. No result is read here; the order is checked again when an ACTION_PAY
        // broadcast reaches ChatReceiver.
        IWXAPI msgApi;
        msgApi = WXAPIFactory.createWXAPI(GoInetgrateActivity.this, "YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = mWas.getAppid();
        request.partnerId = mWas.getPartnerid();
        request.prepayId = mWas.getPrepayid();
        request.nonceStr = mWas.getNoncestr();
        request.timeStamp = mWas.getTimestamp()+"";
        // packageValue and extData are fixed values rather than fields taken from the WxBean.
        request.packageValue = "Sign=WXPay";
        request.sign = mWas.getSign();
        request.extData = "app data";

        msgApi.sendReq(request);
    }


    /**
     * An inner class, so it can call getOrderState on this activity; it ignores the intent's
     * extras and handles every ACTION_PAY broadcast the same way.
     */
    class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getOrderState("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers any destroy that follows an onCreate which stopped before the
        // receiver was created.
        if (chatReceiver != null) {
            unregisterReceiver(chatReceiver); //不要忘记注销
        }
    }
}
