/*
 * Collects a name and an ID card number, checks them and an agreement checkbox, and opens
 * ZMWebActivity on a verification page built from them. ButterKnife binds the annotated fields in
 * onCreate and releases them in onDestroy, while back and ivWaitting are looked up by hand. The
 * target user id comes from the intent extra "user_id". It is passed on both as an extra and
 * inside the page address. Once the web screen is started, this screen closes.
 */
package com.jalvomex.myapplication.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.CodeBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

/**
 * @Description 芝麻认证
 */

public class TickActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind; calling its unbind in onDestroy clears the bound fields.
     */
    private Unbinder unbinder;
    private static final String TAG = "TickActivity";
    private SharedPreferences sp;
    private User mLogin = null;
    private Gson gson = new Gson();
    private LinearLayout back;
    /**
     * Bound fields are not private because the binding class assigns them directly.
     */
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.card_ed)
    EditText cardEd;
    @BindView(R.id.phone_ed)
    EditText phoneEd;
    @BindView(R.id.code_ed)
    EditText codeEd;
    @BindView(R.id.sub_btn)
    TextView subBtn;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.send_code)
    TextView sendCode;
    private ImageView ivWaitting;
    private Animation operatingAnim;
    private String user_id;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xy_info_activity);
        sp = getSharedPreferences("love", MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        // Must run after setContentView, because binding looks the views up in the content already
        // set. The subBtn and sendCode listeners in initListener depend on it.
        unbinder = ButterKnife.bind(this);
        // Id of the user being verified, supplied by the caller rather than taken from mLogin.
        user_id = getIntent().getStringExtra("user_id");
        initView();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
    }

    private void initListener() {
        back.setOnClickListener(this);
        subBtn.setOnClickListener(this);
        sendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send_code:
                break;
            case R.id.sub_btn:
                // Checks run in the order name, card, checkbox; the first that fails shows its
                // prompt and stops. Only an exactly empty field fails, so spaces pass.
                if ("".equals(nameEd.getText().toString())) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(cardEd.getText().toString())) {
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkBox.isChecked()) {
                    Toast.makeText(this, "请勾选协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hands the web screen the title, the user id, the name and the card, both as
                // separate extras and inside the page address.
                Intent intent = new Intent();
                intent.setClass(this, ZMWebActivity.class);
                intent.putExtra("title", "芝麻认证");
                intent.putExtra("id", user_id);
                intent.putExtra("name", nameEd.getText().toString());
                intent.putExtra("card", cardEd.getText().toString());
                // Name and card are percent-encoded with Uri.encode so spaces and non-ASCII
                // characters survive in the query; a space becomes %20. user_id is appended as
                // given.
                intent.putExtra("url", "https://service.example/zmxy/initXin.php?userid=" + user_id + "&name=" + Uri.encode(nameEd.getText().toString()) + "&cartNo=" + Uri.encode(cardEd.getText().toString()));
                startActivity(intent);
                // Finishing here means that going back from the web screen does not return to this
                // form.
                finish();
                break;
        }
    }

    private void getCode() {
        new AsyncTaskService(TickActivity.this, null) {
            @Override
            public BaseResultBean doInBack() {
                return UserService.getCode(TickActivity.this, phoneEd.getText().toString(), 2);
            }

            @Override
            public void onPost(BaseResultBean result) {
                if (!"null".equals(result.getData())) {
                    CodeBean bean = (CodeBean) result.getData();
                    if (bean != null) {
                        sendCode.setEnabled(false);
                    } else {
                        Toast.makeText(TickActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        sendCode.setEnabled(true);
                        sendCode.setText("重新获取");
                    }
                } else {
                    Toast.makeText(TickActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    sendCode.setEnabled(true);
                    sendCode.setText("重新获取");
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields after the activity is torn down; a second unbind on the same
        // binding would throw.
        unbinder.unbind();
    }
}
