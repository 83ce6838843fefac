/*
 * Shows a paged list of user results from one of two server queries, chosen by the launching
 * Intent. A non-empty "name" extra runs a search by username; otherwise the head, age, addr, high
 * and come extras drive a filtered search. Each request is an AsyncTaskService whose doInBack
 * fetches one page and whose onPost appends it to infoBeans, hands the list to CommendAdapter and
 * adds the page size to the count shown at the top. All four loaders share currentPage: a first
 * query sets it to 0, each pull-up adds one, and an empty reply sets it to -1, which stops further
 * paging.
 */
package com.jalvomex.myapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.CommendAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.InfoBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "SearchResultActivity";
    private LinearLayout back;
    private TextView re_search;
    private TextView result_num;
    private PullToRefreshListView mPullRefreshListView;
    private RelativeLayout top;
    private ListView commedView;
    private CommendAdapter commed_adapter;

    private SharedPreferences sp;
    private User mLogin = null;
    private Gson gson = new Gson();
    /**
     * -1 means no page has been loaded yet, or the server has reported no more pages; pull-up does
     * nothing while it holds this value.
     */
    private int currentPage = -1;
    private List<InfoBean> infoBeans = new ArrayList<InfoBean>();

    private Dialog mDialog;
    private String name;
    /**
     * Running count of items loaded so far, not a server total: pages of 10 and then 4 items show
     * 14.
     */
    private int resultnum = 0;
    private String head, age, addr, high, come;
    /**
     * Set right after the first request is started, and read only on pull-up, so it always picks
     * the loader that matches the first query.
     */
    private int type = 0;  //1:全局搜索、2：用户名搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        sp = getSharedPreferences("love", MODE_PRIVATE);
        // The stored login supplies the user id sent with every request and the sex code that
        // colours the header.
        mLogin = gson.fromJson(sp.getString("login", ""),
                User.class);
        initData();
        initView();
        initListener();

        // A non-empty name selects the username search. A null or empty name falls back to the
        // filter search.
        if (name != null && !"".equals(name)) {
            getUsername_list(name);
            type = 2;
        } else {
            initRefresh();
            type = 1;
        }
    }


    private void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        head = intent.getStringExtra("head");
        age = intent.getStringExtra("age");
        addr = intent.getStringExtra("addr");
        high = intent.getStringExtra("high");
        come = intent.getStringExtra("come");
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        top = (RelativeLayout) findViewById(R.id.top);
        // Sex code "1" and "2" pick the two header colours; any other value keeps the layout's own
        // background.
        if ("1".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
        } else if ("2".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#ff3264"));
        }
        re_search = (TextView) findViewById(R.id.re_search);
        result_num = (TextView) findViewById(R.id.result_num);
        // The counter shows 0 until the first page arrives and updates its numbers.
        result_num.setText(Html.fromHtml("为你检查出共<font color='#ff3266'>" + 0 + "</font>条信息"));

        mPullRefreshListView = (PullToRefreshListView) this
                .findViewById(R.id.commend_list);
        mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(
                getResources().getDrawable(R.drawable.pull_wait));
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up asks for the next page of whichever search started, but only
                        // while paging is still open. Otherwise it just ends the refresh so the
                        // spinner does not stay on screen.
                        if (currentPage != -1) {
                            if (type == 1) {
                                getMore();
                            } else {
                                getUsername_more(name);
                            }
                        } else {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                });

        commedView = mPullRefreshListView.getRefreshableView();
        commed_adapter = new CommendAdapter(this, infoBeans);
        commedView.setAdapter(commed_adapter);
        commedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                Intent intent = new Intent();
                intent.setClass(SearchResultActivity.this,
                        HomePageActivty.class);
                // The list holds one header row above the results, so tapped position i maps to
                // infoBeans index i - 1: the first result arrives as i = 1 and reads index 0.
                intent.putExtra("uid", infoBeans.get(i - 1).getUser_id()); //头部放了一个
                intent.putExtra("title", infoBeans.get(i - 1).getUser_nicname());
                startActivity(intent);
            }
        });
    }

    private void initListener() {
        back.setOnClickListener(this);
        re_search.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            // Going back to search ends this screen, the same as the back button.
            case R.id.re_search:  //重新搜索
                finish();
                break;
        }
    }

    //上拉加载
    private void getMore() {
        // Loads the next page of the filter search with a blocking wait dialog that is closed in
        // onPost.
        mDialog = DialogThridUtils.showWaitDialog(this,
                false, false);
        new AsyncTaskService(SearchResultActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                // Checks the page again on the worker side, since paging may have closed after the
                // pull-up started.
                if (currentPage == -1) {
                    return null;
                } else {
                    // The page number is raised before the request: after page 0 has loaded, the
                    // first pull-up asks for page "1".
                    currentPage++;
                    return UserService.getUser_list(
                            SearchResultActivity.this, mLogin.getUser_id(), head, age, addr, high, come, currentPage + "");
                }
            }

            @Override
            public void onPost(BaseResultBean result) {
                DialogThridUtils.closeDialog(mDialog);
                try {
                    // The server marks the end with data equal to the string "null". Any other
                    // data is cast to a list of InfoBean.
                    if (!"null".equals(result.getData())) {
                        List<InfoBean> proList = (List<InfoBean>) result
                                .getData();
                        // New items are appended, so earlier pages stay visible and the adapter
                        // always gets the whole accumulated list.
                        infoBeans.addAll(proList);
                        commed_adapter.setData(infoBeans);
                        resultnum = proList.size() + resultnum;
                        result_num.setText(Html.fromHtml("为你检查出共<font color='#ff3266'>" + resultnum + "</font>条信息"));
                    } else {
                        currentPage = -1;
                        Toast.makeText(SearchResultActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    mPullRefreshListView.onRefreshComplete();
                } catch (Exception e) {
                    Toast.makeText(SearchResultActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    mPullRefreshListView.onRefreshComplete();
                }
            }

        }.start();
    }

    //全局搜索刷新
    private void initRefresh() {
        // Loads the first page of the filter search, restarting the page number at 0.
        mDialog = DialogThridUtils.showWaitDialog(this,
                false, false);
        new AsyncTaskService(SearchResultActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                currentPage = 0;
                return UserService.getUser_list(
                        SearchResultActivity.this, mLogin.getUser_id(), head, age, addr, high, come, currentPage + "");
            }

            @Override
            public void onPost(BaseResultBean result) {
                DialogThridUtils.closeDialog(mDialog);
                try {
                    if (!"null".equals(result.getData())) {
                        List<InfoBean> proList = (List<InfoBean>) result
                                .getData();
                        infoBeans.addAll(proList);
                        commed_adapter.setData(infoBeans);
                        resultnum = proList.size() + resultnum;
                        result_num.setText(Html.fromHtml("为你检查出共<font color='#ff3266'>" + resultnum + "</font>条信息"));
                    } else {
                        currentPage = -1;
                        Toast.makeText(SearchResultActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    mPullRefreshListView.onRefreshComplete();
                } catch (Exception e) {
                    Toast.makeText(SearchResultActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }.start();
    }


    //用户名搜索
    private void getUsername_list(final String username) {
        // Loads the first page of the username search. When no data comes back, the server's own
        // message is shown instead of the fixed end-of-data text.
        mDialog = DialogThridUtils.showWaitDialog(this,
                false, false);
        new AsyncTaskService(SearchResultActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                currentPage = 0;
                return UserService.getUsername(
                        SearchResultActivity.this, mLogin.getUser_id(), username, currentPage + "");
            }

            @Override
            public void onPost(BaseResultBean result) {
                DialogThridUtils.closeDialog(mDialog);

                if (!"null".equals(result.getData())) {
                    List<InfoBean> proList = (List<InfoBean>) result.getData();
                    infoBeans.addAll(proList);
                    commed_adapter.setData(infoBeans);
                    resultnum = proList.size() + resultnum;
                    result_num.setText(Html.fromHtml("为你检查出共<font color='#ff3266'>" + resultnum + "</font>条信息"));
                } else {
                    currentPage = -1;
                    Toast.makeText(SearchResultActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }

        }.start();
    }


    /**
     * Loads the next page of the username search. It does not check currentPage itself and relies
     * on the pull-up handler having done so.
     */
    private void getUsername_more(final String username) {
        mDialog = DialogThridUtils.showWaitDialog(this,
                false, false);
        new AsyncTaskService(SearchResultActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                currentPage++;
                return UserService.getUsername(
                        SearchResultActivity.this, mLogin.getUser_id(), username, currentPage + "");
            }

            @Override
            public void onPost(BaseResultBean result) {
                DialogThridUtils.closeDialog(mDialog);

                if (!"null".equals(result.getData())) {
                    List<InfoBean> proList = (List<InfoBean>) result.getData();
                    infoBeans.addAll(proList);
                    commed_adapter.setData(infoBeans);
                    resultnum = proList.size() + resultnum;
                    result_num.setText(Html.fromHtml("为你检查出共<font color='#ff3266'>" + resultnum + "</font>条信息"));
                } else {
                    currentPage = -1;
                    Toast.makeText(SearchResultActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }

        }.start();
    }
}
