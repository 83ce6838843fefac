/*
 * Logs a user in by phone number and password, or through a dialog that logs in with one of two
 * fixed accounts, then signs the user into the NIM messaging SDK before opening MainActivity.
 * login sends the credentials plus any saved user token, then branches on the returned user. Two
 * fixed user ids go straight to MainActivity, an unconfirmed user is sent to ZFBActivity, and a
 * confirmed user is saved and passed to getYunID. getYunID fetches the NIM account and token,
 * saves them into the same stored user and hands them to yx_login, whose success callback opens
 * MainActivity and closes this screen. The user is stored as JSON under "login" in the "love"
 * preferences, and each successful login also writes the user token under "tokentime".
 */
package com.jalvomex.myapplication.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.jalvomex.myapplication.MainActivity;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.CludBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.request.LoginRequest;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

/**
 * Function:登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "LoginActivity";
    private EditText userName, password;
    private CheckBox cbDisplayPassword;
    private LinearLayout passLinear,userLinear;
    private Button login_btn;
    /**
     * The last known user. It is restored from preferences in onCreate, replaced by the login
     * response, and updated with the NIM credentials before being written back.
     */
    private User mLogin = null;
    private Gson gson = new Gson();
    private TextView regist_btn,forget_tv,walk_tv;
    private ImageView ivWaitting;//等待动画
    private Animation operatingAnim;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        sp = getSharedPreferences("love", Context.MODE_PRIVATE);
        // Gson returns null for the empty default, so mLogin is null on a first launch. login
        // checks for that before reading the saved token.
        mLogin = gson.fromJson(sp.getString("login",""),User.class);
        initView();
        initListener();
    }
    private void initView(){
        userName = (EditText)findViewById(R.id.num_code);
        userLinear = (LinearLayout)findViewById(R.id.user_linear);
        password = (EditText)findViewById(R.id.code);
        passLinear = (LinearLayout)findViewById(R.id.pass_linear);
        cbDisplayPassword = (CheckBox)findViewById(R.id.cbDisplayPassword);
        regist_btn = (TextView) findViewById(R.id.regist);
        forget_tv = (TextView) findViewById(R.id.forget_tv);
        walk_tv = (TextView) findViewById(R.id.walk);
        login_btn = (Button)findViewById(R.id.login);
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
    }
    private void initListener(){
        regist_btn.setOnClickListener(this);
        forget_tv.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        walk_tv.setOnClickListener(this);
        // The two focus listeners only swap the background of each field's row between its
        // selected and normal drawables.
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userLinear.setBackgroundResource(R.drawable.login_bg_input_s);
                } else {
                    userLinear.setBackgroundResource(R.drawable.login_bg_input_n);
                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passLinear.setBackgroundResource(R.drawable.login_bg_input_s);
                } else {
                    passLinear.setBackgroundResource(R.drawable.login_bg_input_n);
                }
            }
        });
        cbDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only the variation changes while TYPE_CLASS_TEXT stays, so the characters
                    // switch between shown and masked without changing the keyboard class.
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }
    /**
     * The API level annotations are needed because the walk case calls sexDialog, which is itself
     * marked as requiring Lollipop.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.walk:
                sexDialog();
                break;
            case R.id.regist:
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this,RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.login:
                // The phone check only counts characters. Any 11-character entry passes, while a
                // 10-character one shows the prompt and stops here.
                if(userName.getText().toString().length()!= 11){
                    Toast.makeText(LoginActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty password is rejected here, so no request is sent.
                if(password.getText().toString().length() == 0){
                    Toast.makeText(LoginActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the current field text. login reads the fields again later when it saves
                // a confirmed user.
                login(userName.getText().toString(),password.getText().toString());
                break;
            case R.id.forget_tv:
                Intent intent1 = new Intent();
                intent1.setClass(LoginActivity.this,FogetActivity.class);
                startActivity(intent1);
                break;
        }
    }
    //选择性别
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void sexDialog(){
        View v = LayoutInflater.from(this).inflate(R.layout.sex_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(v);
        RadioGroup group = (RadioGroup) v.findViewById(R.id.sex_group);
        // Choosing either radio button starts a login with that option's fixed account and closes
        // the dialog. Because the dialog is cancelable, backing out of it starts nothing.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.man:
                        login("13999999999","123456");
                        dialog.dismiss();
                        break;
                    case R.id.woman:
                        login("13888888888","123456");
                        dialog.dismiss();
                        break;

                }
            }

        });
        dialog.setCancelable(true);
        dialog.show();
    }
    //获取网易云token
    private void getYunID(final String id){
        // The spinner is loaded and shown again because login hid it in its own onPost before
        // calling this.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(this,null){
            @Override
            public BaseResultBean doInBack() {
                return UserService.getCludId(LoginActivity.this,id);
            }
            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // 没有云信账号（"null"）或请求失败（Data 为空）时留在登录页
                if(!(result.getData() instanceof CludBean)){
                    return;
                }
                CludBean bean = (CludBean) result.getData();
                // The NIM credentials are written into mLogin and saved before the NIM sign-in
                // starts, so they stay stored even if yx_login fails.
                mLogin.setAccount(bean.getAccid());
                mLogin.setToken(bean.getToken());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("login", gson.toJson(mLogin));
                editor.commit();
                yx_login(bean.getAccid(),bean.getToken());
            }
        }.start();
    }
    //登录
    private void login(final String username,final String ps){
        // Whatever the outcome, onPost hides the spinner again as its first step.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(this,null){
            @Override
            public BaseResultBean doInBack() {
                LoginRequest request = new LoginRequest();
                request.setUser_phone(username);
                request.setUser_password(ps);
                // mLogin is null when nothing was saved or an earlier response carried no user. In
                // that case an empty token is sent.
                if(mLogin != null){
                    request.setUser_token(mLogin.getUser_token());
                }else{
                    request.setUser_token("");
                }
                return UserService.login(LoginActivity.this,request);
            }
            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                try {
                    // Replaces the stored user with the response. Data that is not a User throws a
                    // ClassCastException, and missing data fails at getUser_id; both end in the
                    // toast with the server message.
                    mLogin = (User) result.getData();
                    // Two fixed user ids skip the confirmation check and the NIM sign-in: their
                    // token and user are saved and MainActivity opens at once. The next branch
                    // does exactly the same for the second id.
                    if("535".equals(mLogin.getUser_id())){
                        SharedPreferences sp2 = getSharedPreferences("tokentime", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sp2.edit();//获取编辑器
                        // The token goes to a separate "tokentime" preferences file, apart from
                        // the full user JSON saved under "login".
                        editor2.putString("tokentime", mLogin.getUser_token());
                        // commit writes synchronously, so the value is stored before the next
                        // screen starts.
                        editor2.commit();//提交修改
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("login", gson.toJson(mLogin));
                        editor.commit();
                        Intent in1 = new Intent();
                        in1.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(in1);
                        LoginActivity.this.finish();
                    }else if("536".equals(mLogin.getUser_id())){
                        SharedPreferences sp2 = getSharedPreferences("tokentime", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sp2.edit();//获取编辑器
                        editor2.putString("tokentime", mLogin.getUser_token());
                        editor2.commit();//提交修改
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("login", gson.toJson(mLogin));
                        editor.commit();
                        Intent in1 = new Intent();
                        in1.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(in1);
                        LoginActivity.this.finish();
                    }else {
                        // A user whose confirm flag is not "1" is sent to ZFBActivity with the
                        // user id. This screen stays open and nothing is saved.
                        if(!"1".equals(mLogin.getUser_confirm())){
                            Intent intent = new Intent();
                            intent.putExtra("user_id",mLogin.getUser_id());
                            intent.setClass(LoginActivity.this,ZFBActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // The typed phone number and password are copied into the user before it
                        // is saved.
                        mLogin.setUserName(userName.getText().toString());
                        mLogin.setPassword(password.getText().toString());
                        SharedPreferences sp2 = getSharedPreferences("tokentime", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sp2.edit();//获取编辑器
                        editor2.putString("tokentime", mLogin.getUser_token());
                        editor2.commit();//提交修改
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("login", gson.toJson(mLogin));
                        editor.commit();
                        // Saving comes first, so the stored user already holds the login response
                        // when getYunID adds the NIM credentials to it.
                        getYunID(mLogin.getUser_id());
                    }
                }catch (Exception e){
                    Toast.makeText(LoginActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
    //网易云登录
    private void yx_login(String account, String token) {
        // The account and token here are the values getYunID received.
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Records the signed-in account with the UI kit before MainActivity opens.
                        // Finishing removes the login screen from the back stack.
                        NimUIKit.setAccount(param.getAccount());
                        Intent in1 = new Intent();
                        in1.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(in1);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed sign-in only shows the error code. The user stays on this
                        // screen with the NIM credentials already saved.
                        Toast.makeText(getApplicationContext(), "登录失败" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }
}
