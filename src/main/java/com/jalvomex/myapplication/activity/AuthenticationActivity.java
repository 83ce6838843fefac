/*
 * Shows whether the logged-in user is verified and, if not, lets them open ZFBActivity. The user
 * is parsed from the "login" JSON in the "love" preferences. Its sex code picks the header colour,
 * the icon and the button background. Its user_confirm value sets the button text and whether the
 * button can be clicked. onResume repeats the read and the button setup, so a "login" value
 * rewritten while another activity was open shows on return.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.bean.User;

/**
 * 身份验证页面
 *
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = "AuthenticationActivity";
	
	
	private RelativeLayout top;
	private ImageView zm_iv;
	
	private LinearLayout back;
	
	private ImageView ivWaitting;
	private Animation operatingAnim;
	private TextView state_btn;
	
	private User mLogin = null;
	private SharedPreferences sp;
	
	private Gson gson = new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authen);
		
		sp = AuthenticationActivity.this.getSharedPreferences("love", Context.MODE_PRIVATE);
		mLogin =  gson.fromJson(sp.getString("login", ""),User.class);
		
		initView();
		initListener();
	}

	private void initView() {
		
		top = (RelativeLayout) this.findViewById(R.id.top);
		zm_iv = (ImageView) this.findViewById(R.id.zm_iv);
		state_btn = (TextView) this.findViewById(R.id.state_bt);
		
		// "1" and "2" choose the blue and pink resources; any other code keeps the layout
		// defaults.
		if("1".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
			zm_iv.setBackgroundResource(R.drawable.re_ic_zhima_l);
			state_btn.setBackgroundResource(R.drawable.man_authen_seletor);
		}else if("2".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#ff3264"));
			zm_iv.setBackgroundResource(R.drawable.re_ic_zhima);
			state_btn.setBackgroundResource(R.drawable.authen_seletor);
		}
		
		back = (LinearLayout) this.findViewById(R.id.back);
		ivWaitting = (ImageView) this.findViewById(R.id.iv_waitting);
		// Confirm value "1" shows 已认证 (verified) and turns clicks off; anything else shows 未认证 and
		// sends clicks to onClick.
		if(mLogin.getUser_confirm().equals("1")){
			state_btn.setText("已认证");
			state_btn.setClickable(false);
		}else{
			state_btn.setText("未认证");
			state_btn.setClickable(true);
			state_btn.setOnClickListener(this);
		}

	}

	private void initListener() {
		
		back.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		sp = AuthenticationActivity.this.getSharedPreferences("love", Context.MODE_PRIVATE);
		// mLogin is parsed again, because the object from onCreate would not reflect later writes
		// to the stored "login" JSON.
		mLogin =  gson.fromJson(sp.getString("login", ""),User.class);
		if(mLogin.getUser_confirm().equals("1")){
			state_btn.setText("已认证");
			state_btn.setClickable(false);
		}else{
			state_btn.setText("未认证");
			state_btn.setClickable(true);
			state_btn.setOnClickListener(this);
		}
	}
	
	


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.back:
			finish();
			break;
		case R.id.state_bt:
			Intent intent = new Intent();
			// Reached only while state_bt is clickable, meaning user_confirm was not "1" at the
			// last setup; the id goes in the "user_id" extra.
			intent.putExtra("user_id", mLogin.getUser_id());
			intent.setClass(AuthenticationActivity.this, ZFBActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
}
