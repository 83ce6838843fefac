/*
 * Shows the logged-in user's point balance and the history log behind it. onCreate restores the
 * user saved as JSON under "login" in the "love" preferences. It then picks background drawables
 * from that user's sex field and attaches an empty list adapter. Each onResume requests the
 * balance, and the log is requested only after the balance result has been handled. The two
 * requests therefore run one after the other and share one waiting animation.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.InegratAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.GoldBean;
import com.jalvomex.myapplication.bean.LogBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:积分
 */
public class IntegrateActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout back;
    private TextView go_inegrate;
    private User mLogin = null;
    private Gson gson = new Gson();
    private ListView listView;
    private InegratAdapter adapter;
    /**
     * Backing list handed to the adapter. It is refilled in place on each successful log fetch, so
     * the adapter always keeps the same list instance.
     */
    private List<LogBean> lists = new ArrayList<LogBean>();
    private TextView num_tv;
    private ImageView ivWaitting;//等待动画
    private Animation operatingAnim;
    private ImageView img_back;
    private SharedPreferences sp;
    private View view01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integrate_activity);
        sp = getSharedPreferences("love", Context.MODE_PRIVATE);
        // Gson yields null for the empty default, and everything below reads mLogin. A saved login
        // must therefore exist before this screen opens.
        mLogin = gson.fromJson(sp.getString("login",""),User.class);
        initView();
        initListen();
    }

    private void initView(){
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
        img_back = (ImageView) findViewById(R.id.back_top);
        view01 = findViewById(R.id.view01);
        // A sex value of "1" selects the alternate pair of drawables. Any other value, including
        // null, gets the default pair.
        if("1".equals(mLogin.getUser_sex())){
            img_back.setBackgroundResource(R.drawable.score_bg_l);
            view01.setBackgroundResource(R.drawable.active_left);
        }else{
            img_back.setBackgroundResource(R.drawable.score_bg);
            view01.setBackgroundResource(R.drawable.edit_person_left);
        }
        num_tv = (TextView) findViewById(R.id.num_tv);
        back = (LinearLayout) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.integrate_list);
        // The adapter starts empty and shows rows only once getUser_log delivers a non-empty list.
        adapter = new InegratAdapter(this);
        listView.setAdapter(adapter);
        go_inegrate = (TextView) findViewById(R.id.go_inegrate);
    }
    private void initListen(){
        back.setOnClickListener(this);
        go_inegrate.setOnClickListener(this);
    }

    //实现点击事件
    @Override
    public void onClick(View view){
        // Only the two views registered in initListen reach this switch.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.go_inegrate:
                Intent intent = new Intent();
                intent.setClass(IntegrateActivity.this,GoInetgrateActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the balance and the log each time the
        // screen returns to the front, for example after coming back from GoInetgrateActivity.
        getIntegate();
    }
    //获取用户积分
    private void getIntegate(){
        // The animation is reloaded on every call, and onPost hides the spinner, so it stays
        // visible only while a request is pending.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(this,null){
            @Override
            public BaseResultBean doInBack() {
                return UserService.getIntegate(IntegrateActivity.this,mLogin.getUser_id());
            }
            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                try {
                    // If the result data is not a GoldBean, this cast throws. The catch then shows
                    // the server message, and the log request is never made.
                    GoldBean bean = (GoldBean) result.getData();
                    if(bean != null){
                        // The empty-string prefix turns the gold value into text, whatever its
                        // type.
                        num_tv.setText(""+bean.getUser_gold());
                    }
                    // Chained here so the log request starts only after the balance result has
                    // been handled. A null bean still lets it run.
                    getUser_log();
                }catch (Exception e){
                    Toast.makeText(IntegrateActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
    //获取用户记录
    private void getUser_log(){
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(this,null){
            @Override
            public BaseResultBean doInBack() {
                return UserService.getUser_log(IntegrateActivity.this,mLogin.getUser_id());
            }
            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                try {
                    List<LogBean> list = (List<LogBean>) result.getData();
                    // An empty list leaves the rows already shown in place. A null list throws and
                    // ends in the toast below.
                    if(list.size()>0){
                        lists.clear();
                        lists.addAll(list);
                        // The same lists instance is passed each time, and the adapter is
                        // refreshed through setData.
                        adapter.setData(lists);
                    }
                }catch (Exception e){
                    Toast.makeText(IntegrateActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
}
