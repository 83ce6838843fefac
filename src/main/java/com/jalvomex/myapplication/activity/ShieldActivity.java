/*
 * Shows a paged list of users the logged-in user has shielded, and lets the user remove an entry
 * by tapping it. onCreate reads the login from preferences, builds the views and loads page 0.
 * Pulling up at the end of the list fetches the next page. A tap sends that entry's user id to the
 * server and then reloads from page 0. The three requests share currentPage: it is 0 after a first
 * load, grows by one for each further page, and is -1 once the server reports no more pages, which
 * stops further pull-up loads. Each request shows the spinning ivWaitting image until its response
 * is handled.
 */
package com.jalvomex.myapplication.activity;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.ShieldAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.AttentionBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class ShieldActivity extends BaseActivity  implements View.OnClickListener, ShieldAdapter.OnCannelItemClickListener{

    private Gson gson = new Gson();
    private SharedPreferences sp;
    private User mLogin;
    private Animation operatingAnim;
    private LinearLayout back;
    private RelativeLayout top;
    private PullToRefreshListView mPullRefreshListView;
    private ListView commedView;
    private ImageView ivWaitting;
    private ShieldAdapter commed_adapter;

    private List<AttentionBean> infoBeans = new ArrayList<AttentionBean>();
    /**
     * Page last requested, or -1 when there is no next page to fetch. It starts at -1, so a
     * pull-up before the first load only ends the refresh indicator.
     */
    private int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shield_activity);
        sp = getSharedPreferences("love", MODE_PRIVATE);
        String login = sp.getString("login", "");
        // Parses the login JSON stored under key "login" in the "love" preferences; its user id
        // goes into every request below.
        mLogin = gson.fromJson(login, User.class);
        // Views must exist before the listener is set and before the first request uses ivWaitting
        // and the adapter.
        initView();
        initListener();
        getShieldList();
    }

    private void initView() {
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
        top = (RelativeLayout) findViewById(R.id.top);
        // The header color depends on the stored user_sex value; any value other than "1" or "2"
        // keeps the layout's own background.
        if ("1".equals(mLogin.getUser_sex())){
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
        } else if ("2".equals(mLogin.getUser_sex())){
            top.setBackgroundColor(Color.parseColor("#ff3264"));
        }
        back = (LinearLayout) findViewById(R.id.back);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.commend_list);
        mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pull_wait));
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after the first load currentPage is 0, so a pull-up calls getMore for
                // page 1. Once a page has come back as "null" the value is -1, and the gesture
                // only ends the refresh indicator.
                if (currentPage != -1){
                    getMore();
                } else {
                    mPullRefreshListView.onRefreshComplete();
                }

            }
        });
        // The adapter is given infoBeans itself, so later setData calls pass back the same list
        // after it has been changed in place.
        commedView = mPullRefreshListView.getRefreshableView();
        commed_adapter = new ShieldAdapter(this,infoBeans);
        // Taps on an entry's cancel control come back to onItemClick with the row position.
        commed_adapter.setCannelOnItemClickListener(this);
        commedView.setAdapter(commed_adapter);
    }

    private void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getShieldList(){
        // Every full reload resets to page 0, including the one after an unshield, so paging
        // restarts from the top.
        currentPage = 0;
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(ShieldActivity.this, null) {
            @Override
            public BaseResultBean doInBack() {
                // The page number is sent as a decimal string, e.g. "0" here.
                return UserService.getMyShield(ShieldActivity.this, mLogin.getUser_id(),currentPage+"");
            }
            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // The string "null" as data marks an empty result and clears the list. Any other
                // data is cast to a list, and a failed cast is caught below.
                if (!"null".equals(result.getData())){
                    try {
                        List<AttentionBean> list = (List<AttentionBean>) result.getData();
                        // The first page replaces the entries shown, an empty one too.
                        infoBeans.clear();
                        infoBeans.addAll(list);
                        commed_adapter.setData(infoBeans);
                    }catch (Exception e){
                        // When the cast fails, the old entries stay and only the server's message
                        // is shown.
                        Toast.makeText(ShieldActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        mPullRefreshListView.onRefreshComplete();
                        return;
                    }
                } else {
                    // No first page: the entries shown before go too.
                    infoBeans.clear();
                    commed_adapter.setData(infoBeans);
                    Toast.makeText(ShieldActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }
        }.start();
    }
    /**
     * 获取更多列表
     */
    private void getMore(){
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(ShieldActivity.this, null) {
            @Override
            public BaseResultBean doInBack() {
                // A -1 here means paging has ended, so no request is sent.
                if (currentPage == -1){
                    return null;
                }
                // The counter moves on before the request is made, so it stays moved whatever the
                // response is; from 0 it sends "1".
                currentPage = currentPage + 1;
                return UserService.getMyShield(ShieldActivity.this, mLogin.getUser_id(),currentPage+"");
            }
            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                if (!"null".equals(result.getData())){
                    try {
                        List<AttentionBean> list = (List<AttentionBean>) result.getData();
                        // An empty page adds nothing and leaves currentPage advanced, so the next
                        // pull-up asks for the page after it.
                        if (list.size() > 0) {
                            // Later pages are appended after the entries already shown.
                            infoBeans.addAll(list);
                            commed_adapter.setData(infoBeans);
                        }
                    } catch (Exception e){
                        Toast.makeText(ShieldActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        mPullRefreshListView.onRefreshComplete();
                        return;
                    }
                } else {
                    // The string "null" as data ends paging: pull-ups request nothing more until
                    // getShieldList resets the counter.
                    currentPage = -1;
                    Toast.makeText(ShieldActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }
        }.start();
    }
    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes infoBeans, the same list the adapter shows.
        getOr_shield(infoBeans.get(pos).getUser_id());
    }

    private void getOr_shield(final String id){
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(ShieldActivity.this, null) {
            @Override
            public BaseResultBean doInBack() {
                // Sends the logged-in user's id together with the tapped entry's user id.
                return UserService.getOr_shielding(ShieldActivity.this, mLogin.getUser_id(),id);
            }
            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // Any data other than "null" counts as success and reloads the list from page 0.
                // Otherwise only the message is shown and the list stays as it was.
                if (!"null".equals(result.getData())){
                    Toast.makeText(ShieldActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    getShieldList();
                } else {
                    Toast.makeText(ShieldActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
}
