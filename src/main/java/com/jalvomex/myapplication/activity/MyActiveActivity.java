/*
 * Shows the logged-in user's enrolled activities in a list, and tapping a row opens a detail
 * screen for it. onCreate restores the saved login from shared preferences as JSON. Then initView
 * builds the header and list, initListener wires the back button, and getMy_enrollment fetches the
 * rows. The fetch's onPost refills the shared lists buffer and hands it to the adapter, and item
 * clicks read their rows back from that adapter. Every step reads mLogin, so the saved login has
 * to be present before this screen opens.
 */
package com.jalvomex.myapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.MyActiveAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.MyActiveBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyActiveActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyActiveActivity";

    private LinearLayout back;
    private SharedPreferences sp;
    private User mLogin = null;
    private Gson gson = new Gson();
    private MyActiveAdapter adapter;
    /**
     * Reused backing list; each load clears it before adding, so a second fetch replaces the rows
     * instead of appending to them.
     */
    private List<MyActiveBean> lists = new ArrayList<>();
    private ListView ls;
    private Button sumbitBtn;
    private Dialog mDialog;
    @BindView(R.id.top)
    RelativeLayout top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myactive_activity);
        // Must follow setContentView, since binding looks up top in the inflated layout, and must
        // precede initView, which colors top.
        ButterKnife.bind(this);
        sp = getSharedPreferences("love", MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        initView();
        initListener();
        getMy_enrollment();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        // The header color follows the user's sex code: one color for "1", another for "2", and
        // the layout default for any other value.
        if ("1".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
        } else if ("2".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#ff3264"));
        }
        ls = (ListView) findViewById(R.id.myList);
        adapter = new MyActiveAdapter(this);

        ls.setAdapter(adapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent();
                intent.setClass(MyActiveActivity.this, OverActivieInfoActivty.class);
                intent.putExtra("title", "历史活动详情");
                // The row is taken from the adapter by position, so it matches what was last
                // passed to setData.
                MyActiveBean bean = adapter.getItem(position);
                intent.putExtra("activity_id", bean.getActivity_id());
                intent.putExtra("activity_title", bean.getActivity_title());
                intent.putExtra("activity_content", "");
                // The detail page URL carries the activity and the viewer as query parameters
                // joined by "&&". For activity 7, sex "1" and user 42 it ends
                // "huodong?activity_id=7&&user_sex=1&&user_id=42".
                intent.putExtra("url", StringUtil.POST_URL + "index.php/Home/Api/huodong?activity_id="
                        + bean.getActivity_id() + "&&user_sex=" + mLogin.getUser_sex() + "&&user_id=" + mLogin.getUser_id());
                intent.putExtra("img", "");
                intent.putExtra("state", bean.getActivity_status());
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
        }
    }

    /*
     * 获取报名活动接口
     */
    private void getMy_enrollment() {
        // The wait dialog stays up until onPost closes it, whether the load succeeds or fails.
        mDialog = DialogThridUtils.showWaitDialog(this, false, false);
        new AsyncTaskService(this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getMy_enrollment(MyActiveActivity.this, mLogin.getUser_id());
            }

            @Override
            public void onPost(BaseResultBean result) {
                DialogThridUtils.closeDialog(mDialog);
                try {
                    // Any failure in this block drops to the catch, which shows the result's
                    // message instead of updating the adapter. Such failures include data that is
                    // not a list, or a null list rejected by addAll.
                    List<MyActiveBean> alist = (List<MyActiveBean>) result.getData();
                    lists.clear();
                    lists.addAll(alist);
                    adapter.setData(lists);
                } catch (Exception e) {
                    Toast.makeText(MyActiveActivity.this, result.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }.start();
    }
}
