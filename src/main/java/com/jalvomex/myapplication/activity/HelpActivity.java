/*
 * Lets a signed-in user send feedback text. onCreate restores the saved login User from the "love"
 * preferences. It then tints the header and submit button by the user's sex and wires the back and
 * submit clicks. Submit refuses an empty box and otherwise calls PostHelp. PostHelp spins a wait
 * image while AsyncTaskService runs UserService.getHelp in the background, and onPost stops the
 * spinner, toasts the server's message and closes the screen.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

/**
 * 帮助与反馈
 * 
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = HelpActivity.class.getSimpleName();
	
	private LinearLayout back;
	private EditText content_ed;
	private ImageView ivWaitting;
	private Animation operatingAnim;
	private User mLogin = null;
	private Button sumbitBtn;
	@BindView(R.id.top)
	RelativeLayout top;
	private SharedPreferences sp;
	private Gson gson = new Gson();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		// Binding has to happen before initView, because initView reads the annotated top layout.
		ButterKnife.bind(this);
		sp=this.getSharedPreferences("love", Context.MODE_PRIVATE);
		// This must be read before initView, because the colour choice there needs the user's sex.
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);
		initView();
		initListener();
	}

	private void initView() {
		back = (LinearLayout)findViewById(R.id.back);
		sumbitBtn = (Button)findViewById(R.id.sumbit_btn);
		// Sex "1" and "2" each pick a header colour and a button background; any other value keeps
		// the layout defaults.
		if("1".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
			sumbitBtn.setBackgroundResource(R.drawable.man_logout_back);
		}else if("2".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#ff3264"));
			sumbitBtn.setBackgroundResource(R.drawable.logout_back);
		}
		ivWaitting = (ImageView)findViewById(R.id.iv_waitting);
		content_ed = (EditText)findViewById(R.id.content_ed);
	}

	private void initListener() {
		back.setOnClickListener(this);
		sumbitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			case R.id.sumbit_btn:{
				// Only an exactly empty string is refused; text made only of spaces is still
				// submitted.
				if(content_ed.getText().toString().equals("")){
					Toast.makeText(this,"请输入反馈内容",Toast.LENGTH_SHORT).show();
					return;
				}
				PostHelp();
			}
			break;
		}
	}
	private void PostHelp() {
		// The wait image keeps spinning until onPost clears it, and the submit button stays
		// clickable meanwhile.
		operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.runandrun);
		ivWaitting.setVisibility(View.VISIBLE);
		ivWaitting.startAnimation(operatingAnim);
		new AsyncTaskService(this, null) {
			@Override
			public BaseResultBean doInBack() {
				// The box is read again here when the background work runs, so it sends whatever
				// the box holds at that moment.
				return UserService.getHelp(HelpActivity.this,mLogin.getUser_id(),content_ed.getText().toString());
			}

			@Override
			public void onPost(BaseResultBean data) {
				ivWaitting.clearAnimation();
				ivWaitting.setVisibility(View.GONE);
				// The server's message is shown whether the post succeeded or not, and the screen
				// closes right after.
				try {
					Toast.makeText(HelpActivity.this,data.getMessage(),Toast.LENGTH_SHORT).show();
					finish();
				} catch(Exception ex){
					Toast.makeText(HelpActivity.this,data.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}
}
