/*
 * Hosts a search screen with two tabs that swap a ConditionFragment and an AccurateFragment inside
 * R.id.content. onCreate loads the saved login JSON from the "love" preferences into a User with
 * Gson before calling initView, because initView reads the user's sex to color the header and tab
 * text. switchFragment builds a transaction that adds a fragment the first time it is chosen and
 * afterwards only hides and shows. Each fragment is therefore created once and kept, and callers
 * must commit the transaction it returns.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.fragment.AccurateFragment;
import com.jalvomex.myapplication.fragment.ConditionFragment;

public class SearchActivity extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = "SearchActivity";
	private AccurateFragment accurateFragment;
	private ConditionFragment conditionFragment;
	private LinearLayout back;
	private ImageView ivWaitting;
	private RadioButton rb_condite, rb_accurate;
	private RadioGroup radioGroup;
	private RelativeLayout top;
	private SharedPreferences sp;
	private User mLogin = null;
	private Gson gson = new Gson();
	/**
	 * Tracks the fragment now shown. Before the first switch it holds a bare Fragment that is
	 * never added, and switchFragment updates it on every call.
	 */
	private Fragment currentFragment = new Fragment();
	private FragmentManager manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		sp = getSharedPreferences("love", Context.MODE_PRIVATE);
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);
		initView();
		initListener();
	}
	private void initView() {
		back = (LinearLayout)findViewById(R.id.back);
		ivWaitting = (ImageView)findViewById(R.id.iv_waitting);
		rb_condite = (RadioButton)findViewById(R.id.rb_condite);
		rb_accurate = (RadioButton)findViewById(R.id.rb_accurate);
		conditionFragment = new ConditionFragment();
		accurateFragment = new AccurateFragment();
		top = (RelativeLayout)findViewById(R.id.top);
		rb_condite = (RadioButton)findViewById(R.id.rb_condite);
		rb_accurate = (RadioButton)findViewById(R.id.rb_accurate);
		// Sex "1" gets one header color and the man selector, "2" the other color and the search
		// selector; any other value keeps the layout's own colors.
		if("1".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
			rb_condite.setTextColor(getResources().getColorStateList(R.color.man_follow_check_seletor));
			rb_accurate.setTextColor(getResources().getColorStateList(R.color.man_follow_check_seletor));
		}else if("2".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#ff3264"));
			rb_condite.setTextColor(getResources().getColorStateList(R.color.search_text_seletor));
			rb_accurate.setTextColor(getResources().getColorStateList(R.color.search_text_seletor));
		}
		radioGroup = (RadioGroup)findViewById(R.id.rg_tab);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
	        @Override
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	            switch (checkedId) {
	            case R.id.rb_condite:
	                switchFragment(conditionFragment).commit();
	                break;
	            case R.id.rb_accurate:
	                switchFragment(accurateFragment).commit();
	                break;
	            }
	        }  
	    });
		// Shows the condition tab at start. The radio listener only fires when the checked button
		// changes, so it does not do this itself.
		switchFragment(conditionFragment).commit();
	}
	/**
	 * Returns the transaction uncommitted, and each fragment is tagged with its class name.
	 * Example: the first tap on the accurate tab hides the condition fragment and adds the
	 * accurate one. Tapping condition again finds it already added, so it just hides accurate and
	 * shows condition.
	 */
	private FragmentTransaction switchFragment(Fragment targetFragment) {
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if(!targetFragment.isAdded()) {
			if(currentFragment != null) {
				transaction.hide(currentFragment);
			}
			transaction.add(R.id.content, targetFragment, targetFragment.getClass().getName());
		} else {
			transaction.hide(currentFragment).show(targetFragment);
		}
		currentFragment = targetFragment;
		return transaction;
	}
	private void initListener(){
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		}
	}
}
