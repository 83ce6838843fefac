/*
 * Consent screen that requires the agreement checkbox before moving on. The "user_id" extra read
 * in onCreate is passed unchanged to TickActivity when submit is tapped with the box checked, and
 * this screen then finishes. Back simply finishes.
 */
package com.jalvomex.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;

public class ZFBActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ZFBActivity";
    private String user_id = "";

    private LinearLayout back;
    private ImageView ivWaitting;
    private Animation operatingAnim;
    private Button sub_btn;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfb_activity);

        // This is null if the starting intent had no "user_id" extra, and it is forwarded as is.
        user_id = getIntent().getStringExtra("user_id");

        initView();
        initListener();
    }

    private void initView() {

        back = findViewById(R.id.back);
        ivWaitting = findViewById(R.id.iv_waitting);
        sub_btn = findViewById(R.id.sub_btn);
        checkBox = findViewById(R.id.check_box);
    }

    private void initListener() {

        back.setOnClickListener(this);
        sub_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;

            case R.id.sub_btn:

                // With the box unchecked, the tap only shows a toast and returns, so the user
                // stays on this screen.
                if (!checkBox.isChecked()){
                    Toast.makeText(this, "请勾选我同意", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(ZFBActivity.this, TickActivity.class);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                // finish() removes this screen, so going back from TickActivity does not return to
                // it.
                finish();

                break;

            default:
                break;
        }


    }


}
