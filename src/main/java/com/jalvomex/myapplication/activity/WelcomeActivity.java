/*
 * Startup screen that asks for permissions, checks for a newer app build, then logs the saved user
 * back in before opening the main screen. onCreate shows the version name and starts the
 * permission request. Both the success and the failure callback go on to checkVersion. If no
 * update is taken, login() reads the saved User from the "login" JSON in the "love" preferences.
 * With no saved user it opens LoginActivity after one second; otherwise it runs postLogin, then
 * getYunID for IM credentials, then yx_login, and only yx_login's success opens MainActivity.
 * postLogin and getYunID each save the updated User under the same key before the next step.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.jalvomex.myapplication.bean.AppVersion;
import com.jalvomex.myapplication.bean.CludBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.request.LoginRequest;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.PostManager;
import com.jalvomex.myapplication.service.UpdateManager;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.PermissionHelper;
import com.jalvomex.myapplication.util.PermissionInterface;

/**
 * welcome 界面
 *
 */
public class WelcomeActivity extends BaseActivity implements PermissionInterface {
    private Gson gson = new Gson();
    /**
     * Holds the saved user. login() reloads it, a successful postLogin replaces it with the
     * server's User, and getYunID adds the IM account and token to it.
     */
    private User mLogin = null;
    private SharedPreferences sp;
    private ImageView ivWaitting;
    private Animation operatingAnim;
    private RelativeLayout welcome;
    private RelativeLayout welcome_center_layout;
    private RelativeLayout welcome_buttom_layout;
    private TextView version_tv;
    /**
     * Version record from the server. It is null when the response carried no data, and then
     * checkVersion skips the update dialog.
     */
    private AppVersion mAppVersion;
    private UpdateManager updateManager;
    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        sp = getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        ivWaitting = findViewById(R.id.iv_waitting);
        version_tv = findViewById(R.id.version);
        String appVersionName = versionName(this);
        version_tv.setText("V" + appVersionName);
        // The permission outcome arrives through requestPermissionsSuccess or
        // requestPermissionsFail. Both continue to checkVersion, so startup goes on even when
        // permissions are refused.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }


    /**
     * Reads this app's own package info and returns its versionName. It returns null if the lookup
     * throws NameNotFoundException.
     */
    public static String versionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        String name = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Asks PostManager for the newest version record, passing "1". onPost builds an UpdateManager;
     * when isUpdate accepts the server's app code, it shows the notice dialog. Choosing to update
     * finishes this screen, and declining continues to login(). With no record, or no newer code,
     * it goes straight to login().
     */
    private void checkVersion() {
        new AsyncTaskService(this, false) {
            @Override
            public BaseResultBean doInBack() {
                return PostManager.getNewVersion(WelcomeActivity.this, "1");
            }

            @Override
            public void onPost(BaseResultBean bean) {
                mAppVersion = (AppVersion) bean.getData();
                updateManager = new UpdateManager(WelcomeActivity.this, mAppVersion);
                // mAppVersion is checked for null before getApp_code is called, so a missing
                // record falls through to login().
                if (mAppVersion != null && updateManager.isUpdate(mAppVersion.getApp_code())) {
                    updateManager.showNoticeDialog(new UpdateManager.OnNextListener() {
                        @Override
                        public void next(boolean isUpdate) {
                            if (isUpdate) {
                                finish();
                            } else {
                                login();
                            }
                        }
                    });
                } else {
                    login();
                }
            }
        }.start();
    }

    private void login() {
        // Re-read from preferences instead of reusing the value from onCreate. A missing or empty
        // "login" entry parses to null and leads to LoginActivity.
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        if (mLogin == null) {
            Handler mHandler = new Handler();
            // The one-second delay keeps the welcome screen showing before the switch. finish()
            // then removes this screen from the back stack.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomeActivity.this,
                            LoginActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            }, 1000);
        } else {
            // The user name and password stored in the saved JSON are sent again as login
            // credentials.
            postLogin(mLogin.getUserName(), mLogin.getPassword());
        }


    }


    /**
     * Sends the saved phone number, password and user token to UserService.login. A result of 100
     * takes the success branch, and any other result opens LoginActivity and finishes this screen.
     */
    private void postLogin(final String userName, final String password) {
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(this, null) {

            @Override
            public BaseResultBean doInBack() {
                LoginRequest mLoginRequest = new LoginRequest();
                mLoginRequest.setUser_phone(userName);
                mLoginRequest.setUser_password(password);
                // Falls back to an empty token when there is no saved user.
                if (null != mLogin) {
                    mLoginRequest.setUser_token(mLogin.getUser_token());
                } else {
                    mLoginRequest.setUser_token("");
                }
                return UserService.login(WelcomeActivity.this, mLoginRequest);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPost(BaseResultBean bean) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // Any exception while handling the response is caught, for example from data that
                // is not a User on result 100. The server message is then toasted, and no new
                // screen is opened.
                try {
                    if (bean.getResult() == 100) {
                        mLogin = (User) bean.getData();
                        // The credentials are copied onto the server's User so that the next
                        // launch can log in again from the saved JSON.
                        mLogin.setUserName(userName);
                        mLogin.setPassword(password);
                        // The new token is written to a separate "tokentime" preferences file and
                        // also inside the login JSON. commit() writes synchronously, so both are
                        // stored before getYunID starts.
                        getSharedPreferences("tokentime", Context.MODE_PRIVATE).edit().putString("tokentime", mLogin.getUser_token()).commit();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("login", gson.toJson(mLogin));
                        editor.commit();
                        getYunID(mLogin.getUser_id());
                    } else {

                        Intent intent = new Intent(WelcomeActivity.this,
                                LoginActivity.class);
                        WelcomeActivity.this.startActivity(intent);
                        WelcomeActivity.this.finish();

                    }
                } catch (Exception e) {
                    Toast.makeText(WelcomeActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    /**
     * 获取云信
     *
     * @param id
     */

    private void getYunID(final String id) {
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(this, null) {

            @Override
            public BaseResultBean doInBack() {
                // Asks the server for the IM account id and token that belong to this user id.
                return UserService.getCludId(WelcomeActivity.this, id);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPost(BaseResultBean bean) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // 没有云信账号（Data 为 "null"）或请求失败（Data 为空）时回到登录页
                if (bean.getData() instanceof CludBean) {
                    // The accid and token are saved on the User before the IM login starts, so
                    // they stay stored even if yx_login fails.
                    CludBean mCludBean = (CludBean) bean.getData();
                    mLogin.setAccount(mCludBean.getAccid());
                    mLogin.setToken(mCludBean.getToken());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("login", gson.toJson(mLogin));
                    editor.commit();
                    yx_login(mCludBean.getAccid(), mCludBean.getToken());
                } else {
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                }

            }
        }.start();
    }


    /**
     * Logs in to the IM service with the account id and token. onSuccess records the account in
     * NimUIKit and opens MainActivity. onFailed only toasts the code and leaves this screen open.
     * onException toasts and returns to LoginActivity.
     */
    private void yx_login(final String accid, String token) {
        // 登录
        LoginInfo info = new LoginInfo(accid, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // 缓存用户信息
                NimUIKit.setAccount(param.getAccount());
                // 登录成功
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, MainActivity.class);
                WelcomeActivity.this.startActivity(intent);
                WelcomeActivity.this.finish();
            }

            @Override
            public void onFailed(int code) {
                // 错误码
                Toast.makeText(getApplicationContext(), "登录失败" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }
        };
        // The callback is attached to the call that AuthService.login returns, and one of its
        // three methods receives the outcome.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);

    }


    @Override
    public String[] getPermissions() {
        // The six runtime permissions requested at startup: external storage write, phone state,
        // camera, audio recording, and fine and coarse location.
        return new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    @Override
    public void requestPermissionsSuccess() {
        checkVersion();
    }

    @Override
    public void requestPermissionsFail() {
        Toast.makeText(this, "请到设置中打开权限！", Toast.LENGTH_SHORT).show();
        checkVersion();
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code that identifies this activity's permission request through
        // PermissionInterface.
        return 10000;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When PermissionHelper reports it handled the result, the method returns early. Only
        // results it does not claim go on to the base class.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
