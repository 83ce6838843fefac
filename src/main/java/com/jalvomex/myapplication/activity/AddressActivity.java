/*
 * Shows the logged-in user's saved address in a list, with an add button that the list also uses
 * as its empty view. onCreate reads the user once from the "love" preferences, where it is stored
 * as Gson JSON under "login". The user's sex code picks the header colour and the button
 * background. Every onResume runs getAddress, which spins a waiting icon and fetches the address
 * off the main thread through AsyncTaskService and UserService. Back finishes the activity, and
 * add opens UpdateAddressActivity.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.AddressAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.AddressBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址信息页面
 *
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "AddressActivity";

	private RelativeLayout top;

	private LinearLayout back;

	private ImageView ivWaitting;
	private TextView add_tv;
	private ListView listView;
	private Animation operatingAnim;

	private User mLogin = null;
	private SharedPreferences sp;

	private Gson gson = new Gson();

	private AddressAdapter adapter;
	/**
	 * Starts empty, so the list shows add_tv as its empty view until the first load finishes.
	 */
	private List<AddressBean> ls = new ArrayList<AddressBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_info);

		sp = AddressActivity.this.getSharedPreferences("love", Context.MODE_PRIVATE);
		// Every later call dereferences mLogin, so a User must already be stored as JSON under
		// "login".
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);

		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loaded on every return, so an address saved in UpdateAddressActivity shows.
		getAddress();
	}

	private void initView() {

		top = (RelativeLayout) this.findViewById(R.id.top);
		add_tv = (TextView) this.findViewById(R.id.add_address);
		// Sex code "1" gives the blue theme and "2" the pink one; any other value keeps the
		// layout's own colours.
		if("1".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
			add_tv.setBackgroundResource(R.drawable.man_logout_back);
		}else if("2".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#ff3264"));
			add_tv.setBackgroundResource(R.drawable.logout_back);
		}

		back = (LinearLayout) this.findViewById(R.id.back);
		ivWaitting = (ImageView) this.findViewById(R.id.iv_waitting);
		listView = (ListView) this.findViewById(R.id.list_view);
		adapter = new AddressAdapter(AddressActivity.this);
		listView.setAdapter(adapter);
		// While the adapter has no rows, the list hides and add_tv shows, so the add button
		// appears only while no address is loaded.
		listView.setEmptyView(add_tv);
		adapter.setData(ls);

	}

	private void initListener() {

		back.setOnClickListener(this);
		add_tv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.add_address:
			Intent intent = new Intent();
			intent.setClass(AddressActivity.this, UpdateAddressActivity.class);
			// A newly constructed AddressBean goes in the "bean" extra, rather than the address
			// already shown.
			AddressBean bean= new AddressBean();
			intent.putExtra("bean", bean);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void getAddress() {
		operatingAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.runandrun);
		ivWaitting.setVisibility(View.VISIBLE);
		ivWaitting.startAnimation(operatingAnim);

		new AsyncTaskService(this, null) {

			@Override
			public BaseResultBean doInBack() {
				return UserService.getAddress(AddressActivity.this, mLogin.getUser_id());
			}

			@Override
			public void onPost(BaseResultBean result) {
				ivWaitting.clearAnimation();
				ivWaitting.setVisibility(View.GONE);
				// Data equal to the string "null" counts as no address: the server message is
				// toasted and the adapter keeps its previous rows.
				if (!"null".equals(result.getData())) {
					// The payload is cast to a single AddressBean, not a list.
					AddressBean data = (AddressBean) result.getData();
					// A fresh one-element list is passed on every load, so repeated onResume loads
					// do not pile up in ls.
					List<AddressBean> list = new ArrayList<AddressBean>();
					list.add(data);
					adapter.setData(list);
				} else {
					Toast.makeText(AddressActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}
}
