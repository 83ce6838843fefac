/*
 * Shows the list of system entries fetched for the logged-in user. onCreate reads the login JSON
 * from preferences, colors the header and attaches an empty adapter to the list. It then starts a
 * single request, and the response fills lists, which is then handed to the adapter. There is no
 * paging or refresh: the list loads once each time the screen is created.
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
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.SystemAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.SystemBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class SystemActivity extends BaseActivity implements View.OnClickListener{

    private Gson gson = new Gson();
    private SharedPreferences sp;
    private User mLogin = null;
    private Animation operatingAnim;

    private LinearLayout back;
    private ImageView ivWaitting;
    private RelativeLayout top;
    private ListView listView;
    private SystemAdapter adapter;

    /**
     * Backing list handed to the adapter; it is replaced as a whole when a non-empty response
     * arrives.
     */
    private List<SystemBean> lists = new ArrayList<SystemBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_activity);
        sp = getSharedPreferences("love", MODE_PRIVATE);
        String login = sp.getString("login","");
        mLogin = gson.fromJson(login,User.class);
        initView();
        initListen();
        getSystem_log();
    }
    private void initView() {
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
        top = (RelativeLayout) findViewById(R.id.top);
        // A user_sex of "1" or "2" picks the header color; any other value keeps the layout's
        // background.
        if ("1".equals(mLogin.getUser_sex())){
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
        } else if ("2".equals(mLogin.getUser_sex())){
            top.setBackgroundColor(Color.parseColor("#ff3264"));
        }
        back = (LinearLayout) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.integrate_list);
        // The adapter starts empty; rows appear only after setData below.
        adapter = new SystemAdapter(SystemActivity.this);
        listView.setAdapter(adapter);
    }

    private void initListen() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getSystem_log(){
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(SystemActivity.this, null) {
            @Override
            public BaseResultBean doInBack() {
                // Requests the entries for the logged-in user's id, with no page argument.
                return UserService.getSystem(SystemActivity.this,mLogin.getUser_id());
            }

            @Override
            public void onPost(BaseResultBean result) {
                try {
                    // Data that is not a list, for example a String, fails this cast and lands in
                    // the catch, which shows the server's message.
                    List<SystemBean> list = (List<SystemBean>) result.getData();
                    // An empty list leaves earlier entries in place; on the first load that means
                    // an empty screen with no message.
                    if (list.size() > 0) {
                        lists.clear();
                        lists.addAll(list);
                        adapter.setData(lists);
                    }
                }catch (Exception e){
                    Toast.makeText(SystemActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }finally {
                    ivWaitting.clearAnimation();
                    ivWaitting.setVisibility(View.GONE);
                }

            }
        }.start();
    }
}
