/*
 * Shows a bare screen with a back button and a header tinted by the saved login user's sex code;
 * nothing is loaded or searched.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.bean.User;

public class PersonSearchActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG="PersonSearchActivity";
    private SharedPreferences sp;
    private LinearLayout back;//返回

    private ImageView ivWaitting;//加载图标
    private User mLogin=null;
    private RelativeLayout top;

    private Gson gson=new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_info);

		sp = getSharedPreferences("love", Context.MODE_PRIVATE);

		// The login must be parsed before initView, which reads the user's sex code.
		mLogin=gson.fromJson(sp.getString("login", ""), User.class);

        initView();
        initListener();
	}

	/**
     * 初始化
     */
    private void initView() {
		top = (RelativeLayout) findViewById(R.id.top);
		// Code "1" and code "2" each set their own header color; any other value keeps the layout
		// default.
		if("1".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		}else if("2".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}
        back = (LinearLayout) findViewById(R.id.back);
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);

    }

	/**
     * 设置监听
     */
    private void initListener() {
        // The back button is the only click source; onClick ignores every other view id.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
