/*
 * Shows the gifts a user has received: a total count, one tile per gift type and a per-sender
 * list. onCreate reads the saved login plus the target user_id and title extras, builds the views,
 * then calls getGift to request the data while an image spins as the busy indicator. When the
 * result arrives, initData writes the count, inflates a tile into gift_layout for each gift and
 * gives the user_gift list to the adapter. The title names the viewer's own gifts when the saved
 * login's id equals the requested user_id; otherwise it prefixes the passed title.
 */
package com.jalvomex.myapplication.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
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
import com.jalvomex.myapplication.adapter.UserGiftAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.MyGiftBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

/*
 * 我的礼物
 */
public class MyGiftActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyGiftActivity";

    private LinearLayout back;
    private ListView listView;
    private SharedPreferences sp;
    private User mLogin = null;
    private Gson gson = new Gson();
    private String user_id;
    private TextView myTitle;
    private TextView gift_cout;
    private UserGiftAdapter adapter;
    private ImageView ivWaitting;
    private Animation operatingAnim;
    private RelativeLayout top;
    private LinearLayout gift_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_activity);
        sp = getSharedPreferences("love", MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Read before initView, since the adapter is built with this id and getGift sends it.
        user_id = intent.getStringExtra("user_id");
        initView();
        initListener();
        // Runs after initView because myTitle is only found there. A missing user_id extra makes
        // equals false, so the other-user title is shown.
        if (mLogin.getUser_id().equals(user_id)) {
            myTitle.setText("我的礼物");
        } else {
            myTitle.setText(title + "的礼物");
        }
        getGift();
    }

    private void initView() {
        top = (RelativeLayout) findViewById(R.id.top);
        if ("1".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
        } else if ("2".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#ff3264"));
        }
        back = (LinearLayout) findViewById(R.id.back);
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
        gift_cout = (TextView) findViewById(R.id.gift_cout);
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        myTitle = (TextView) findViewById(R.id.my_title);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new UserGiftAdapter(this, user_id);
        listView.setAdapter(adapter);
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

    private void initData(MyGiftBean bean) {
        if ("1".equals(mLogin.getUser_sex())) {
            // The count uses a font color matching the header: the first for sex "1", the second
            // for every other value, including values the header leaves uncolored. A count of 3
            // renders as 共收到礼物3份 with the 3 colored.
            gift_cout.setText(Html.fromHtml("共收到礼物<font color='#6c85f7'>" + bean.getAttention().getCount() + "</font>份"));
        } else {
            gift_cout.setText(Html.fromHtml("共收到礼物<font color='#ff3266'>" + bean.getAttention().getCount() + "</font>份"));
        }
        // Tiles are appended to gift_layout and never removed, so each call adds a full set. Only
        // getGift's result calls this, once per screen.
        for (int i = 0; i < bean.getAttention().getGift().size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View giftView = inflater.inflate(R.layout.gift_item,null);
            ImageView img = (ImageView) giftView.findViewById(R.id.img);
            TextView title = (TextView) giftView.findViewById(R.id.title);
            ImageUtil.loadImage(this, img, StringUtil.POST_URL_IMAGE + bean.getAttention().getGift().get(i).getGift_img(),0);
            // The label is the gift title followed by its count; a gift titled Rose with num 2
            // reads "Rose(×2)".
            title.setText(bean.getAttention().getGift().get(i).getGift_title() + "(×" + bean.getAttention().getGift().get(i).getGift_num() + ")");
            gift_layout.addView(giftView);
        }
        adapter.setData(bean.getAttention().getUser_gift());
    }

    /*
     * 获取礼物接口
     */
    private void getGift() {
        // The spinner runs from here until onPost clears it, on both the success and the failure
        // branch.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(this, null) {
            @Override
            public BaseResultBean doInBack() {
                return UserService.getUser_gift(MyGiftActivity.this, user_id, "0");
            }

            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // Data is compared with the string "null" rather than checked against a null
                // reference. Anything else is cast to MyGiftBean and rendered; otherwise the
                // server message is shown.
                if (!"null".equals(result.getData())) {
                    initData((MyGiftBean) result.getData());
                } else {
                    Toast.makeText(MyGiftActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
}
