/*
 * Password-reset screen: the user enters a phone number, asks for a verification code, then
 * submits the code, phone number, new password and the confirm_code field. getCode and UpdatePass
 * follow the same pattern: show the spinning wait image, run a UserService call through
 * AsyncTaskService, then hide the image and react to the result. Focus listeners highlight the
 * input frames, and a checkbox switches the password field between masked and visible text.
 * Submitting first checks that the phone is 11 characters and the code is 4, and a successful
 * reset closes the screen.
 */
package com.jalvomex.myapplication.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.CodeBean;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

public class FogetActivity extends BaseActivity implements
        View.OnClickListener {
    private final static String TAG = "FogetActivity";

    private LinearLayout back;
    private EditText userName;
    private LinearLayout userLinear;
    private EditText password;
    private LinearLayout passLinear;
    private CheckBox cbDisplayPassword;
    private Button sum_btn;

    private EditText scan_code;
    private EditText confirm_code;
    private TextView send_code;
    private ImageView ivWaitting;
    private Animation operatingAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget);
        initView();
        initListener();
    }

    private void initView() {
        // userName reads the num_code view and is used as the phone number; password reads the
        // code view.
        userName = (EditText) findViewById(R.id.num_code);
        userLinear = (LinearLayout) findViewById(R.id.user_linear);
        password = (EditText) findViewById(R.id.code);
        passLinear = (LinearLayout) findViewById(R.id.pass_linear);
        cbDisplayPassword = (CheckBox) findViewById(R.id.cbDisplayPassword);
        back = (LinearLayout) findViewById(R.id.back);
        send_code = (TextView) findViewById(R.id.send_code);
        sum_btn = (Button) findViewById(R.id.sum_btn);

        scan_code = (EditText) findViewById(R.id.scan_code);
        confirm_code = (EditText) findViewById(R.id.confirm_code);
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);

    }

    private void initListener() {
        back.setOnClickListener(this);
        send_code.setOnClickListener(this);
        sum_btn.setOnClickListener(this);
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The input frame uses the _s background while focused and the _n background
                // otherwise.
                if (hasFocus) {
                    userLinear
                            .setBackgroundResource(R.drawable.login_bg_input_s);

                } else {
                    userLinear
                            .setBackgroundResource(R.drawable.login_bg_input_n);
                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    passLinear
                            .setBackgroundResource(R.drawable.login_bg_input_s);
                } else {
                    passLinear
                            .setBackgroundResource(R.drawable.login_bg_input_n);
                }
            }
        });
        cbDisplayPassword
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean isChecked) {
                        if (isChecked) {
                            // Checked shows the password as plain text; unchecked returns to
                            // masked input.
                            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            password.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send_code:
                // The code is requested for whatever is typed, with no length check on the phone
                // number here.
                getCode();
                break;
            case R.id.sum_btn:
                // Only lengths are checked: any 11 characters pass as a phone number and any 4 as
                // a code; the new password and confirm_code are not checked before sending.
                if (userName.getText().toString().length() != 11) {
                    Toast.makeText(FogetActivity.this, "请输入手机号", Toast.LENGTH_SHORT)
                            .show();
                } else if (scan_code.getText().toString().length() != 4) {
                    Toast.makeText(FogetActivity.this, "请输入验证码", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    UpdatePass();
                }
                break;
            default:
                break;
        }
    }

    private void getCode() {
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(FogetActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getCode(FogetActivity.this, userName.getText().toString(), 2);
            }

            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // A request that went through shows nothing; a toast appears only when the data is
                // the text "null" or a null CodeBean.
                if (!"null".equals(result.getData())) {
                    CodeBean mCode = (CodeBean) result.getData();
                    if (null == mCode) {
                        Toast.makeText(FogetActivity.this, result.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FogetActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }


    private void UpdatePass() {
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(FogetActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.ForgetPass(FogetActivity.this, scan_code.getText().toString(), userName.getText().toString(), password.getText().toString(),confirm_code.getText().toString());
            }

            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // Any data other than the text "null" counts as a successful reset.
                if (!"null".equals(result.getData())) {
                    Toast.makeText(FogetActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    // Closes the screen after showing the server message, returning to the
                    // previous one.
                    finish();
                } else {
                    Toast.makeText(FogetActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
}
