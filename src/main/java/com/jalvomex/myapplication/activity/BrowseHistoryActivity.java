/*
 * Lists the profiles the logged-in user has viewed, loaded page by page into a pull-to-refresh
 * list. onCreate reads the user from the "login" JSON in the "love" preferences, themes the header
 * by sex code and loads the first page. Each pull-up loads the next page while currentPage is not
 * -1. Every page goes through getHistory_list, which advances currentPage off the main thread,
 * appends the returned rows to infoBeans and closes the refresh. A row tap opens HomePageActivty
 * with the viewed user's id and their nickname as title.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.HistoryAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.HistoryBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史页面
 * 
 * 
 */
public class BrowseHistoryActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "BrowseHistoryActivity";

	private RelativeLayout top;

	private LinearLayout back;

	private ImageView ivWaitting;

	/**
	 * 下拉刷新控件
	 */
	private PullToRefreshListView mPullRefreshListView;
	private HistoryAdapter adapter;

	/**
	 * listview 本身
	 */
	private ListView commedView;

	private Animation operatingAnim;

	private User mLogin = null;
	private SharedPreferences sp;

	private Gson gson = new Gson();
	
	// -1 means no more pages; each load advances it before the request
	private int currentPage = -1;
	
	/**
	 * Handed to the adapter at construction and again after each page; entries are only appended,
	 * never cleared.
	 */
	private List<HistoryBean> infoBeans = new ArrayList<HistoryBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brow_history);

		sp = BrowseHistoryActivity.this.getSharedPreferences("love", Context.MODE_PRIVATE);
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);

		initView();
		initListener();

		getHistory_list();
	}

	private void initView() {

		ivWaitting = (ImageView) this.findViewById(R.id.iv_waitting);
		top = (RelativeLayout) this.findViewById(R.id.top);
		if ("1".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		} else if ("2".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}

		back = (LinearLayout) this.findViewById(R.id.back);

		mPullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.brower_list);
		mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pull_wait));
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// -1 here means either no page has been requested yet or the last reply was
				// "null", so the refresh is just closed.
				if (currentPage != -1) {
					
					getHistory_list();
				} else {
					mPullRefreshListView.onRefreshComplete();
				}
				
			}
		});

		commedView = mPullRefreshListView.getRefreshableView();
		adapter = new HistoryAdapter(BrowseHistoryActivity.this, infoBeans);
		commedView.setAdapter(adapter);
		commedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent();
				intent.setClass(BrowseHistoryActivity.this, HomePageActivty.class);  
				// position - 1 because the list counts one row ahead of infoBeans, so row 1 opens
				// infoBeans.get(0).
				intent.putExtra("uid", infoBeans.get(position - 1).getHistory_user_id());
				intent.putExtra("title", infoBeans.get(position - 1).getUser_nicname());
				startActivity(intent);
			}
		});
	}

	private void initListener() {

		back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	private void getHistory_list() {
		operatingAnim = AnimationUtils.loadAnimation(
				this, R.anim.runandrun);
		ivWaitting.setVisibility(View.VISIBLE);
		ivWaitting.startAnimation(operatingAnim);

		new AsyncTaskService(this, null) {

			@Override
			public BaseResultBean doInBack() {
				
					// Example: -1 becomes 0 for the onCreate load, then 1 and 2 on the next
					// pull-ups. The increment runs on the worker before the request is built.
					currentPage++;
				return UserService.getHistory_list(BrowseHistoryActivity.this, mLogin.getUser_id(), currentPage+"");
			}

			@Override
			public void onPost(BaseResultBean result) {
				ivWaitting.clearAnimation();
				ivWaitting.setVisibility(View.GONE);
				try {
					// Data equal to "null" ends paging: currentPage goes to -1, and later pull-ups
					// only close the refresh.
					if (!"null".equals(result.getData())) {
						List<HistoryBean> data = (List<HistoryBean>) result.getData();
						infoBeans.addAll(data);
						adapter.setData(infoBeans);
					} else {
						currentPage = -1;
						Toast.makeText(BrowseHistoryActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
					}
					// Closes the pull-up spinner both after appending and at end of data.
					mPullRefreshListView.onRefreshComplete();

				} catch (Exception e) {
					// A payload that fails the List cast lands here. currentPage keeps its
					// advanced value, so the next pull-up requests the following page.
					Toast.makeText(BrowseHistoryActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}.start();
	}


}
