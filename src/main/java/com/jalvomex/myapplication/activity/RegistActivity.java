/*
 * Drives the sign-up screen. In onClick, the phone number, a four-digit verification code, the
 * password, a sex choice and an agreement checkbox are checked before any request runs. Requesting
 * a code calls UserService.getCode through an AsyncTaskService. When a CodeBean comes back, a
 * worker thread posts message 0 to mHandler once a second, and the handler counts num down,
 * keeping the send button disabled until it reaches zero. Registration sets isStop, which freezes
 * that countdown; on success it passes the returned user id to ZFBActivity and closes this screen.
 */
package com.jalvomex.myapplication.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.CodeBean;
import com.jalvomex.myapplication.request.LoginRequest;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.StringUtil;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "RegistActivity";
	private EditText userName;
	private LinearLayout userLinear;
	private EditText password;
	private LinearLayout passLinear;
	private CheckBox cbDisplayPassword;
	private LinearLayout back;
	private Button regist_btn;
	private TextView user_xy;
	private ImageView ivWaitting;
	private Animation operatingAnim;
	private RadioGroup sex_group;
	/**
	 * Sex code sent with the registration: 1 when the man button is checked, 2 for woman. It
	 * starts at 2, so an untouched group still sends a value.
	 */
	private int sex = 2;
	private TextView send_code;
	private EditText scan_code;
	private CheckBox check_box;
	/**
	 * Seconds left before a new code can be requested; set back to 60 each time a code request
	 * returns a CodeBean. Volatile, because the tick thread reads it to know when to stop.
	 */
	private volatile int num = 60;
	/**
	 * Set while a registration request is in flight. The handler then ignores ticks, so num stays
	 * put and the countdown label freezes until a failed registration clears the flag.
	 */
	private boolean isStop = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		initView();
		initListener();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch(msg.what){
    			case 0:
    				if(!isStop){
    					num--;
        				if(num == 0){
        					send_code.setEnabled(true);
        					send_code.setText("重新获取");
        				}else{
        					send_code.setEnabled(false);
        					send_code.setText("   " + num + "   ");
        				}
    				}
    				break;
    		}
    	}
    };
	private void initView(){
		userName = (EditText)findViewById(R.id.num_code);
		userLinear = (LinearLayout)findViewById(R.id.user_linear);
		password = (EditText)findViewById(R.id.code);
		passLinear = (LinearLayout)findViewById(R.id.pass_linear);
		cbDisplayPassword = (CheckBox)findViewById(R.id.cbDisplayPassword);
		back = (LinearLayout)findViewById(R.id.back);
		regist_btn = (Button)findViewById(R.id.regist_btn);
		ivWaitting = (ImageView)findViewById(R.id.iv_waitting);
		sex_group = (RadioGroup)findViewById(R.id.sex_group);
		send_code = (TextView)findViewById(R.id.send_code);
		scan_code = (EditText)findViewById(R.id.scan_code);
		user_xy = (TextView)findViewById(R.id.use_xy);
		check_box = (CheckBox)findViewById(R.id.check_box);
	}
	private void initListener(){
		back.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		send_code.setOnClickListener(this);
		user_xy.setOnClickListener(this);
		// Only the two known ids change sex; any other id leaves the current value unchanged.
		sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.man:
						sex = 1;
						break;
					case R.id.woman:
						sex = 2;
						break;
				}
			}
			
		});
		// Swaps the row background between the selected and normal drawables as focus moves; the
		// password row below does the same.
		userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					userLinear.setBackgroundResource(R.drawable.login_bg_input_s);
				}else{
					userLinear.setBackgroundResource(R.drawable.login_bg_input_n);
				}
			}
		});
		password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					passLinear.setBackgroundResource(R.drawable.login_bg_input_s);
				}else{
					passLinear.setBackgroundResource(R.drawable.login_bg_input_n);
				}
			}
		});
		// TYPE_CLASS_TEXT stays in both branches, so only the visibility variation changes and the
		// field remains a text field while its characters are shown or masked.
		cbDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				else {
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.use_xy:
				Intent intent = new Intent();
				intent.setClass(this, MyWebActivity.class);
				intent.putExtra("title", "使用协议");
				intent.putExtra("url", "http://app.example/index.php/Home/Api/xieyi.html");
				startActivity(intent);
				break;
			case R.id.send_code:
				// The length test runs first, so StringUtil.isMobile only sees 11-character input.
				// Either failure shows a toast and returns without sending a request.
				if(userName.getText().toString().length() != 11){
					Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				if(StringUtil.isMobile(userName.getText().toString()) == false){
					Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				getCode();
				break;
			case R.id.regist_btn:
				// Checks run in a fixed order and stop at the first failure, each with its own
				// toast: an 11-character phone, a code of exactly 4 characters, a password of at
				// least 6 characters, the mobile format, then the agreement box.
				if(userName.getText().toString().length() != 11){
					Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				if(scan_code.getText().toString().length() != 4){
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				if(password.getText().toString().length() < 6){
					Toast.makeText(this, "请输入6位密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if(StringUtil.isMobile(userName.getText().toString()) == false){
					Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				if(check_box.isChecked() == false){
					Toast.makeText(this, "请阅读并同意使用协议", Toast.LENGTH_SHORT).show();
					return;
				}
				// Freezes the countdown before the request starts; onPost clears the flag again on
				// every path that keeps this screen open.
				isStop = true;
				regist();
				break;
		}
	}
	private void regist(){
		operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
		ivWaitting.setVisibility(View.VISIBLE);
		ivWaitting.startAnimation(operatingAnim);
		new AsyncTaskService(this, null){
			@Override
			public BaseResultBean doInBack() {
				// Field values are read when the task runs, not when the button was pressed, and
				// the code text is turned into an int for the request.
				LoginRequest lRequest = new LoginRequest();
				lRequest.setUser_phone(userName.getText().toString());
				lRequest.setUser_password(password.getText().toString());
				lRequest.setUser_sex(sex);
				lRequest.setUser_yzm(Integer.parseInt(scan_code.getText().toString()));
				return UserService.regist(RegistActivity.this, lRequest);
			}
			@Override
			public void onPost(BaseResultBean result) {
				ivWaitting.clearAnimation();
				ivWaitting.setVisibility(View.GONE);
				// Any exception in the success branch, such as from the cast of the returned data,
				// falls through to the generic failure toast and resumes the countdown.
				try{
					if(!"null".equals((result.getData()))){
						Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
						// The screen closes, so the countdown ends here and its tick thread stops.
						num = 0;
						UseridBean uBean = (UseridBean) result.getData();
						Intent intent = new Intent();
						intent.putExtra("user_id", uBean.getUser_id());
						intent.setClass(RegistActivity.this, ZFBActivity.class);
						startActivity(intent);
						finish();
					}else{
						Toast.makeText(RegistActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
						isStop = false;
					}
				}catch(Exception e){
					Toast.makeText(RegistActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
					isStop = false;
				}
				
			}
		}.start();
	}
	private void getCode(){
		new AsyncTaskService(this, null){
			@Override
			public BaseResultBean doInBack() {
				return UserService.getCode(RegistActivity.this, userName.getText().toString(),1);
			}
			@Override
			public void onPost(BaseResultBean result) {
				// The send button stays disabled only when a CodeBean is returned. In both other
				// branches it is re-enabled with the re-request label, so the user can ask again
				// at once.
				if(!"null".equals((result.getData()))){
					CodeBean cBean = (CodeBean) result.getData();
					if(cBean != null){
						send_code.setEnabled(false);
						// Restarts the countdown from 60 seconds, whatever value num held before.
						num = 60;
						// Countdown ticks are posted once per second until num reaches 0
						new Thread(new Runnable(){
							@Override
							public void run() {
								while(num > 0){
									mHandler.sendEmptyMessage(0);
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
					}else{
						send_code.setEnabled(true);
						send_code.setText("重新获取");
						Toast.makeText(RegistActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(RegistActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					send_code.setEnabled(true);
					send_code.setText("重新获取");
				}
				
			}
		}.start();
	}
}
