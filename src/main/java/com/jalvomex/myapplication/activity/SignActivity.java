/*
 * Lets the user edit and submit a personal signature text. onCreate reads the login from
 * preferences and the current signature from the intent extra "sign", which prefills the text
 * field. A watcher keeps a character counter in step with later edits. The commit button sends the
 * text with the user's id to the server and closes the screen when the server accepts it.
 */
package com.jalvomex.myapplication.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

public class SignActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "SignActivity";
    private SharedPreferences sp;
    /**
     * Parsed from the stored login JSON; only its user id is used, in the request.
     */
    private User mLogin = null;
    private Gson gson = new Gson();
    private Animation operatingAnim;
    private LinearLayout back;
    private ImageView ivWaitting;
    private TextView commit;
    private EditText sign_ed;
    private TextView sign_num;
    /**
     * Signature handed in by the caller through the "sign" extra in onCreate.
     */
    private String sign = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_activity);
        sp = getSharedPreferences("love", MODE_PRIVATE);
        String login = sp.getString("login","");
        mLogin = gson.fromJson(login,User.class);
        sign = getIntent().getStringExtra("sign");
        initView();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
        sign_ed = (EditText) findViewById(R.id.sign_ed);
        sign_num = (TextView) findViewById(R.id.sign_num);
        commit = (TextView) findViewById(R.id.commit);
        // Prefills the field with the signature passed in, so the user edits it rather than
        // starting blank.
        sign_ed.setText(sign);
    }

    private void initListener() {
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
        sign_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length before a fixed suffix that states 200 as the limit;
                // typing "hello" shows 5.
                sign_num.setText(s.length() + "/200个字符");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Only back and commit have this listener, so the default branch handles commit.
            default:
                // Empty text is refused locally with a prompt. Text made only of spaces has a
                // length above zero and is sent.
                if (sign_ed.getText().toString().length() == 0){
                    Toast.makeText(this, "请输入个性签名", Toast.LENGTH_SHORT).show();
                } else {
                    signature();
                }
                break;
        }
    }
    private void signature(){
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(SignActivity.this, null) {
            @Override
            public BaseResultBean doInBack() {
                // Sends the field's current text together with the logged-in user's id.
                return UserService.user_signature(SignActivity.this, mLogin.getUser_id(),sign_ed.getText().toString());
            }
            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // The server message is shown after any response; the screen closes only when the
                // signature was saved (result 100), so a refused one can be sent again.
                try {
                    Toast.makeText(SignActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    // 100 is the result code treated as success; any other code leaves the screen
                    // open with the message shown.
                    if (result.getResult() == 100) {
                        finish();
                    }
                } catch (Exception e){
                    // If showing the message or closing the screen throws, the message is shown
                    // once more.
                    Toast.makeText(SignActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
}
