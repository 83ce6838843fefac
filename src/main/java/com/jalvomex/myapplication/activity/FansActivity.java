/*
 * Shows the logged-in user's fans in a pull-up-to-load list and lets the user follow a fan back
 * with a star rating. onCreate reads the stored login user, builds the views and then getFans
 * loads page 0. Each pull-up calls getMore, which requests the next page until a "null" result
 * sets currentPage to -1 and stops paging. infoBeans is the list shared with the adapter: getFans
 * replaces its contents and getMore appends to them. The adapter's item callback stores the fan's
 * id and nickname, builds the rating dialog and shows it; confirming sends the follow request, and
 * a success reloads page 0.
 */
package com.jalvomex.myapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.FansAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.AttentionBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity implements
        View.OnClickListener,FansAdapter.OnCannelItemClickListener {

    /**
     * Used only to turn the stored "login" JSON string back into a User.
     */
    private Gson gson = new Gson();
    private final static String TAG = "FansActivity";
    private SharedPreferences sp;
    private LinearLayout back;
    private RelativeLayout top;
    private TextView my_shield;
    private PullToRefreshListView mPullRefreshListView;
    private ListView commedView;
    private FansAdapter commed_adapter;
    private List<AttentionBean> infoBeans = new ArrayList<AttentionBean>();

    private ImageView ivWaitting;
    private Animation operatingAnim;

    private User mLogin;
    /**
     * Paging state: 0 after getFans, raised by one on each getMore, and -1 once the server returns
     * no more data, which turns pull-up loading off.
     */
    private int currentPage = -1;
    private Dialog suc_dialog;//关注对话框
    private LinearLayout success_layout;//关注弹出布局
    /**
     * Star count picked in the follow dialog; 0 means none was picked, and the confirm button
     * refuses to send.
     */
    private int rating = 0;
    /**
     * uuid and title are set by onItemClick before the dialog is built, and the dialog's confirm
     * button reads uuid when pressed.
     */
    private String uuid = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_activity);
        // Every later step dereferences mLogin (sex for colours, id for requests), so a saved
        // login under "login" is a precondition of this screen.
        sp = getSharedPreferences("love", MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        initView();
        initListener();
        // Runs after initView because it uses ivWaitting and the adapter that initView creates.
        getFans();
    }

    private void initView() {
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
        back = (LinearLayout) findViewById(R.id.back);
        top = (RelativeLayout) findViewById(R.id.top);
        // "1" and "2" pick the two header colours; any other value keeps the layout's own
        // background.
        if("1".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
        } else if("2".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#ff3264"));
        }
        my_shield = (TextView) findViewById(R.id.my_shield);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.commend_list);

        // 设置上拉加载图标
        mPullRefreshListView.getLoadingLayoutProxy()
                .setLoadingDrawable(
                        getResources().getDrawable(
                                R.drawable.pull_wait));

        // 设置刷新监听回调
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    // Pulling down starts no request here.
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // With paging off (-1) the refresh is completed at once so the loading
                        // indicator does not stay visible.
                        if (currentPage != -1) {
                            getMore();
                        } else {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }

                });
        commedView = mPullRefreshListView.getRefreshableView();
        commed_adapter = new FansAdapter(this, infoBeans);
        commed_adapter.setCannelOnItemClickListener(this);
        commedView.setAdapter(commed_adapter);
        commedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(FansActivity.this, HomePageActivty.class);
                // Click positions here are one higher than list indexes, so tapping position 1
                // opens infoBeans.get(0).
                intent.putExtra("uid", infoBeans.get(i - 1).getUser_id());
                intent.putExtra("title", infoBeans.get(i - 1).getUser_nicname());
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog is inflated again on every open, so it always shows the current title. Its stars
     * start empty, so the rating is reset too and a star count picked for another fan no longer
     * counts.
     */
    private void initAttention() {
        rating = 0;
        success_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.attention_dialog, null);
        suc_dialog = new Dialog(this, R.style.FloatNormalDialogStyle);
        suc_dialog.setContentView(success_layout);
        TextView name = (TextView) success_layout.findViewById(R.id.name);
        name.setText("感谢关注" + title);
        TextView close = (TextView) success_layout.findViewById(R.id.goback);
        // Only "1" gets the man_logout_back style; every other value, empty included, gets
        // logout_back.
        if ("1".equals(mLogin.getUser_sex())) {
            close.setBackgroundResource(R.drawable.man_logout_back);
        } else {
            close.setBackgroundResource(R.drawable.logout_back);
        }
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sending is blocked until the user has touched the stars, since rating is reset
                // to 0 each time the dialog is built.
                if (0 == rating) {
                    Toast.makeText(FansActivity.this, "请选择关注等级", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The star count is sent as text, e.g. 3 becomes "3"; the dialog closes right
                    // away without waiting for the reply.
                    getOr_attention(uuid, "" + rating);
                    suc_dialog.dismiss();
                }
            }
        });
        Button close_btn = (Button) success_layout.findViewById(R.id.close);
        close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                suc_dialog.dismiss();
            }
        });
        RatingBar ratingBar1 = (RatingBar) success_layout.findViewById(R.id.ratingBar);
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                if (fromUser) {
                    // Rounds a half-star choice up to a whole star, e.g. 2.5 becomes 3, and
                    // setRating snaps the bar to it; that programmatic change arrives with
                    // fromUser false, so it does not loop back here.
                    rating = (int) (value + 0.5F);
                    ratingBar.setRating(rating);
                }
            }
        });
    }

    /**
     * Sends a follow request for one fan with the chosen star level, showing the spinning wait
     * image while it runs.
     */
    private void getOr_attention(final String attention_user_id, final String attention_star) {
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(FansActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getOr_attention(FansActivity.this, mLogin.getUser_id(), attention_user_id, attention_star);
            }

            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // A data value equal to the text "null" is the failure case and shows the server
                // message; success is only data "1", and any other value gives no feedback.
                if (!"null".equals(result.getData())) {
                    if ("1".equals(result.getData())) {
                        Toast.makeText(FansActivity.this, result.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        suc_dialog.dismiss();
                        // Reloads from page 0 so the list reflects the new follow state.
                        getFans();
                    }
                } else {
                    Toast.makeText(FansActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    private void initListener() {
        back.setOnClickListener(this);
    }

    private void getFans() {
        // Reset before the request so a later pull-up continues from page 1, even after paging was
        // turned off.
        currentPage = 0;
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(FansActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getUser_fans(FansActivity.this, mLogin.getUser_id(), currentPage + "");
            }

            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                if (!"null".equals(result.getData())) {
                    try {
                        // If the data is not a list, the cast throws and the catch shows the
                        // server message instead.
                        List<AttentionBean> mList = (List<AttentionBean>) result.getData();
                        // An empty page leaves the current rows on screen rather than clearing
                        // them.
                        if (mList.size() > 0) {
                            infoBeans.clear();
                            infoBeans.addAll(mList);
                            commed_adapter.setData(infoBeans);
                        }
                    } catch (Exception e) {
                        Toast.makeText(FansActivity.this, result.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FansActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    private void getMore() {
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(FansActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                if (currentPage == -1)  return null;
                // The page number is advanced here, so after getFans loads page 0 the first
                // pull-up asks for page 1.
                currentPage++;
                return UserService.getUser_fans(FansActivity.this, mLogin.getUser_id(), currentPage + "");
            }

            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                if (!"null".equals(result.getData())) {
                    try {
                        List<AttentionBean> mList = (List<AttentionBean>) result.getData();
                        if (mList.size() > 0) {
                            // Appends to the shared list; setData hands the same list back to the
                            // adapter so it redraws with the new rows.
                            infoBeans.addAll(mList);
                            commed_adapter.setData(infoBeans);
                        }
                    } catch (Exception e) {
                        Toast.makeText(FansActivity.this, result.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        mPullRefreshListView.onRefreshComplete();
                        // Returns early because the refresh was already completed on the line
                        // above, skipping the shared completion below.
                        return;
                    }
                } else {
                    // Marks the end of the data; pull-ups then complete without a request until
                    // getFans sets the page back to 0.
                    currentPage = -1;
                    Toast.makeText(FansActivity.this, "没有更多数据了",
                            Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter's own position is used directly here, with no offset, unlike the list click
        // handler.
        uuid = infoBeans.get(position).getUser_id();
        title = infoBeans.get(position).getUser_nicname();
        // uuid and title must be set first, since the dialog text is built from title and the
        // confirm button later sends uuid.
        initAttention();
        suc_dialog.show();
    }
}
