/*
 * Lists past activities handed over by the previous screen and opens one of them in detail.
 * onCreate restores the login User from the "love" preferences and takes the "review" list from
 * the intent. It then shows that list through HistoryActiveAdapter. Tapping a row reads the row's
 * ReviewBean and passes its id, title, text, image, status and a built page URL to
 * HistoryActiveInfoActivty.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.HistoryActiveAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.bean.ReviewBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActiveActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = HistoryActiveActivity.class
			.getSimpleName();
	private LinearLayout back;
	private ListView listView;
	private RelativeLayout top;
	private HistoryActiveAdapter activeAdapter;
	private SharedPreferences sp;
	private User mLogin = null;
	private Gson gson=new Gson();
	/**
	 * initData replaces this list wholesale with the intent's list, so the empty list is only a
	 * starting value.
	 */
	private List<BaseBean> lists=new ArrayList<BaseBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_active);
		sp=this.getSharedPreferences("love", Context.MODE_PRIVATE);
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);
		// initData runs before initView so that the adapter is built with the intent's list rather
		// than the empty one.
		initData();
		initView();
		initListener();
	}

	private void initData() {
		// The extra must be a serialized ArrayList, and the row click later casts each of its
		// items to ReviewBean.
		lists=(ArrayList<BaseBean>)getIntent().getSerializableExtra("review");
	}

	private void initView() {
		top=(RelativeLayout)findViewById(R.id.top);
		// Same rule as the other screens: sex "1" or "2" picks a header colour, and any other
		// value keeps the layout default.
		if("1".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		}else if("2".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}
		back = (LinearLayout) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.list_view);
		activeAdapter = new HistoryActiveAdapter(this,lists);
		listView.setAdapter(activeAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(HistoryActiveActivity.this, HistoryActiveInfoActivty.class);
				
				// The item is taken from the adapter at the tapped position, so it matches the row
				// the user sees.
				ReviewBean mBaseBean=(ReviewBean)activeAdapter.getItem(position);
				intent.putExtra("activity_id", mBaseBean.getActivity_id());
				intent.putExtra("title", "历史活动详情");
				intent.putExtra("activity_title", mBaseBean.getActivity_title());
				intent.putExtra("activity_content", mBaseBean.getActivity_info());
				// The page URL joins StringUtil.POST_URL with a path and a query that carries the
				// activity id, the user's sex and the user's id.
				intent.putExtra("url", StringUtil.POST_URL+"index.php/Home/Api/huodong?activity_id="+mBaseBean.getActivity_id()+"&&user_sex="+mLogin.getUser_sex()+"&&user_id="+mLogin.getUser_id());
				// The bean holds a relative image path, and the image base prefix is added here.
				intent.putExtra("img",  StringUtil.POST_URL_IMAGE+mBaseBean.getActivity_img());
				// The detail screen reads this extra with getIntExtra and a default of 0.
				intent.putExtra("state",  mBaseBean.getActivity_status());
				startActivity(intent);
			}
		});
	}

	private void initListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.back){
			finish();
		}
	}

}
