/*
 * Lists the users the logged-in user follows in a paged pull-to-refresh list, with a coloured
 * follow count above it. onCreate reads the user from preferences, builds the views and loads page
 * 0 with getAttention, which replaces infoBeans. Pulling up calls getMore, which fetches the next
 * page and appends it. Both use currentPage, which is -1 before the first load and after a page
 * comes back as "null"; a pull-up then only closes the refresh. A row tap opens HomePageActivty,
 * and the adapter's cancel callback sends a follow change and reloads page 0.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.AttentionAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.AttentionBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的星星界面
 * 
 * 
 */
public class AttentionActivity extends BaseActivity implements View.OnClickListener,
		AttentionAdapter.OnCannelItemClickListener {

	private User mLogin = null;
	private SharedPreferences sp;
	private Gson gson = new Gson();

	/**
	 * 下拉刷新控件
	 */
	private PullToRefreshListView mPullRefreshListView;
	private AttentionAdapter commed_adapter;

	/**
	 * listview 本身
	 */
	private ListView commedView;
	private List<AttentionBean> infoBeans = new ArrayList<AttentionBean>();

	private ImageView ivWaitting;
	private TextView sum_gz, my_shield;

	private RelativeLayout top;
	private LinearLayout back;

	private Animation operatingAnim;

	/**
	 * Example: getAttention sets 0, two pull-ups request 1 and 2, and a "null" reply for 3 sets
	 * -1, which stops paging until the next getAttention.
	 */
	private int currentPage = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_activity);

		sp = AttentionActivity.this.getSharedPreferences("love", Context.MODE_PRIVATE);
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);
		initView();
		initListener();

		getAttention();
	}

	private void initView() {

		top = (RelativeLayout) this.findViewById(R.id.top);
		if ("1".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		} else if ("2".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}

		ivWaitting = (ImageView) this.findViewById(R.id.iv_waitting);
		back = (LinearLayout) this.findViewById(R.id.back);
		sum_gz = (TextView) findViewById(R.id.result_num);
		my_shield = (TextView) findViewById(R.id.my_shield);

		mPullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.commend_list);
		mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pull_wait));
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pull-down has no action; only pull-up pages, and only while a page sequence is
				// active.
				if (currentPage != -1) {
					getMore();
				} else {
					mPullRefreshListView.onRefreshComplete();
				}

			}
		});

		commedView = mPullRefreshListView.getRefreshableView();
		commed_adapter = new AttentionAdapter(this, infoBeans);
		commed_adapter.setCannelOnItemClickListener(this);
		commedView.setAdapter(commed_adapter);
		commedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent();
				intent.setClass(AttentionActivity.this, HomePageActivty.class);
				// position - 1 because the list counts one row before the data, so row 1 opens
				// infoBeans.get(0).
				intent.putExtra("uid", infoBeans.get(position - 1).getUser_id());
				intent.putExtra("title", infoBeans.get(position - 1).getUser_nicname());
				startActivity(intent);
			}
		});
	}

	private void initListener() {

		my_shield.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.my_shield:
			Intent intent = new Intent();
			intent.setClass(AttentionActivity.this, ShieldActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void getAttention() {
		// Resetting to 0 restarts paging, also after a follow change or after paging had stopped
		// at -1.
		currentPage = 0;

		operatingAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.runandrun);
		ivWaitting.setVisibility(View.VISIBLE);
		ivWaitting.startAnimation(operatingAnim);

		new AsyncTaskService(this, null) {

			@Override
			public BaseResultBean doInBack() {
				return UserService.getMyAttention(AttentionActivity.this, mLogin.getUser_id(), currentPage + "");
			}

			@Override
			public void onPost(BaseResultBean result) {
				ivWaitting.clearAnimation();
				ivWaitting.setVisibility(View.GONE);
				// Data equal to "null" means nothing to show. Any other payload that is not a List
				// fails the cast inside the try and ends in a toast of the server message.
				if (!"null".equals(result.getData())) {
					try {
						List<AttentionBean> data = (List<AttentionBean>) result.getData();
						// The first page replaces the list, so a reload does not duplicate
						// entries, and an empty one shows no rows.
						infoBeans.clear();
						infoBeans.addAll(data);
						commed_adapter.setData(infoBeans);
						if (data.size() > 0) {
							// Only "1" gets the blue count colour; every other code, not just "2",
							// gets pink, unlike the header. The text states how many friends are
							// followed, with the number coloured.
							if ("1".equals(mLogin.getUser_sex())) {
								sum_gz.setText(Html.fromHtml("目前已关注" + "<font color='#6c85f7'>" + data.size()
										+ "</font>" + "名好友"));
							} else {
								sum_gz.setText(Html.fromHtml("目前已关注" + "<font color='#ff3266'>" + data.size()
										+ "</font>" + "名好友"));
							}

						} else {
							if ("1".equals(mLogin.getUser_sex())) {
								sum_gz.setText(Html.fromHtml("目前已关注" + "<font color='#6c85f7'>" + 0 + "</font>"
										+ "名好友"));
							} else {
								sum_gz.setText(Html.fromHtml("目前已关注" + "<font color='#ff3266'>" + 0 + "</font>"
										+ "名好友"));
							}
						}
					} catch (Exception e) {
						Toast.makeText(AttentionActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					// No first page: the rows shown before go too.
					infoBeans.clear();
					commed_adapter.setData(infoBeans);
					Toast.makeText(AttentionActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}

	private void getMore() {
		operatingAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.runandrun);
		ivWaitting.setVisibility(View.VISIBLE);
		ivWaitting.startAnimation(operatingAnim);

		new AsyncTaskService(this, null) {

			@Override
			public BaseResultBean doInBack() {
				// Checks currentPage again, because the onPost of an earlier getMore may already
				// have set it to -1.
				if (currentPage == -1) {
					return null;
				}
				// The page advances before the request. If the cast later fails, it stays
				// advanced, so the next pull-up asks for the page after it.
				currentPage++;
				return UserService.getMyAttention(AttentionActivity.this, mLogin.getUser_id(), currentPage + "");
			}

			@Override
			public void onPost(BaseResultBean result) {
				ivWaitting.clearAnimation();
				ivWaitting.setVisibility(View.GONE);
				if (!"null".equals(result.getData())) {
					try {
						List<AttentionBean> data = (List<AttentionBean>) result.getData();
						
						// An empty list neither appends nor stops paging; only "null" data sets
						// currentPage to -1.
						if (data.size() > 0) {
							infoBeans.addAll(data);
							commed_adapter.setData(infoBeans);
						}
						// The count is every follow listed so far, in the theme colour.
						sum_gz.setText(Html.fromHtml("目前已关注" + "<font color='" + ("1".equals(mLogin.getUser_sex())
								? "#6c85f7" : "#ff3266") + "'>" + infoBeans.size() + "</font>" + "名好友"));
					} catch (Exception e) {
						Toast.makeText(AttentionActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
						// The refresh must be completed on every path, or the pull-up spinner
						// stays visible. The early return skips the shared call below.
						mPullRefreshListView.onRefreshComplete();
						return;
					}
				} else {
					// After this, pull-ups only close the refresh until getAttention resets the
					// page to 0.
					currentPage = -1;
					Toast.makeText(AttentionActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
				}
				mPullRefreshListView.onRefreshComplete();
			}
		}.start();
	}

	@Override
	public void onItemClick(View v, int position) {
		// position comes from the adapter and indexes infoBeans directly, without the header offset
		// used in onItemClick.
		AttentionBean bean = infoBeans.get(position);
		getOr_attention(bean.getUser_id(), bean.getAttention_star());
	}
	
	private void getOr_attention(final String attention_user_id, final String attention_star) {
		operatingAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.runandrun);
		ivWaitting.setVisibility(View.VISIBLE);
		ivWaitting.startAnimation(operatingAnim);

		new AsyncTaskService(this, null) {

			@Override
			public BaseResultBean doInBack() {

				// attention_star is passed to UserService.getOr_attention as it was read from the
				// row's bean.
				return UserService.getOr_attention(AttentionActivity.this, mLogin.getUser_id(), attention_user_id, attention_star);
			}

			@Override
			public void onPost(BaseResultBean result) {
				ivWaitting.clearAnimation();
				ivWaitting.setVisibility(View.GONE);
				if (!"null".equals(result.getData())) {
					Toast.makeText(AttentionActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					// On success the list is reloaded from page 0 rather than edited in place, so
					// the rows and count come from the server again and paging restarts.
					getAttention();
				}else{
					Toast.makeText(AttentionActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}
	
	
}
