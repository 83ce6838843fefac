/*
 * Shows one friend-circle post passed in the launching Intent, with its author, text, images and
 * like and comment counts, plus a pull-to-refresh list of its comments and a box for posting a new
 * one. onCreate binds the views, reads the logged-in User from the "love" preferences as JSON and
 * takes the post from the "bean" extra. It then hands the post to initView, which styles the
 * header by the viewer's sex value, fills the post card through initInfo and starts loading the
 * first comment page. The comment loaders share circle_id, currentPage and the commentBeans list:
 * getCircle_comments resets to page 0 and replaces the list, while getMoreCircle_comments appends
 * the next page. A successful send_comments reloads from page 0.
 */
package com.jalvomex.myapplication.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.CommentAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.CommentBean;
import com.jalvomex.myapplication.bean.FriendAllBean;
import com.jalvomex.myapplication.bean.FriendBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.GlideCircleWithBorder;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TrendsActivity extends BaseActivity {
    private Unbinder mUnBinder;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.iv_waitting)
    ImageView ivWaitting;
    @BindView(R.id.gz_img)
    TextView gzImg;
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.cityAtime_tv)
    TextView cityAtimeTv;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.img_linear)
    LinearLayout imgLinear;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.zan_check)
    TextView zanCheck;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.ping_icons)
    ImageView ping_icons;
    @BindView(R.id.comment_send)
    Button commentSend;
    @BindView(R.id.comment_content)
    EditText commentContent;
    @BindView(R.id.comment_list)
    PullToRefreshListView mPullRefreshListView;
    @BindView(R.id.hide_down)
    TextView hideDown;
    private ListView commedView;
    private SharedPreferences sp;
    /**
     * Logged-in user parsed in onCreate; initView, the comment adapter and send_comments all read
     * it.
     */
    private User mLogin = null;
    private Gson gson = new Gson();
    /**
     * Post received through the "bean" extra. Only FriendBean and FriendAllBean are handled; any
     * other type leaves circle_id as "" and shows no post or comments.
     */
    private BaseBean temp_bean;
    private FriendBean friendBean;
    private FriendAllBean friendAllBean;
    /**
     * Id of the shown post, reused by every pull-down refresh, load-more and comment send.
     */
    private String circle_id = "";
    private CommentAdapter commed_adapter;
    /**
     * Index of the last comment page loaded, or -1 once the server reports no more pages. For
     * example, the first load sets 0, two pull-ups request pages 1 and 2, and if page 2 comes back
     * as "null" the value becomes -1 until a pull-down resets it to 0.
     */
    private int currentPage = -1;
    /**
     * Single list instance shared with CommentAdapter; both loaders change it in place and then
     * pass it back through setData.
     */
    private List<CommentBean> commentBeans = new ArrayList<>();
    /**
     * Wait dialog shown by getMoreCircle_comments and send_comments and closed in their finally
     * blocks.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trends_activity);
        // Binding has to happen before initView, which writes to the bound view fields.
        mUnBinder = ButterKnife.bind(this);
        sp = getSharedPreferences("love", Context.MODE_PRIVATE);
        // The login record is kept as a JSON string under the "login" key.
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        // initData has to run first, because it sets the temp_bean field that initView receives.
        initData();
        //赋值
        initView(temp_bean);
    }

    private void initData() {
        temp_bean = (BaseBean) getIntent().getSerializableExtra("bean");
    }

    private void initView(final BaseBean temp_bean) {
        // A sex value of "1" gives the blue header and the "_l" icon variants, and "2" gives the
        // pink ones; any other value keeps the layout defaults.
        if ("1".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
            ping_icons.setBackgroundResource(R.drawable.dynamic_ic_message_l);
        } else if ("2".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#ff3264"));
            ping_icons.setBackgroundResource(R.drawable.dynamic_ic_message);
        }

        // Both branches below load the author avatar as a circle with a 2-unit white border and
        // use photo_shape while loading and on error.
        if (temp_bean instanceof FriendBean) {
            friendBean = (FriendBean) temp_bean;
            circle_id = friendBean.getFriends_circle_id();
            Glide.with(this).load(StringUtil.POST_URL_IMAGE + friendBean.getUser_head())
                    .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.photo_shape))
                    .placeholder(R.drawable.photo_shape).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#ffffff"))))
                    .into(headIcon);
            userName.setText(friendBean.getUser_nicname());
            // For a FriendBean the follow button is shown in the not-followed style that matches
            // the viewer's sex; it stays hidden only if the sex is neither "1" nor "2".
            if ("1".equals(mLogin.getUser_sex())) {
                gzImg.setVisibility(View.VISIBLE);
                gzImg.setBackgroundResource(R.drawable.dynamic_btn_foucs_n_l);
            } else if ("2".equals(mLogin.getUser_sex())) {
                gzImg.setVisibility(View.VISIBLE);
                gzImg.setBackgroundResource(R.drawable.dynamic_btn_foucs_n);
            }
            // Starts the page-0 comment fetch, then fills the post card.
            getCircle_comments(friendBean.getFriends_circle_id());
            initInfo(friendBean);
        } else if (temp_bean instanceof FriendAllBean) {
            friendAllBean = (FriendAllBean) temp_bean;
            circle_id = friendAllBean.getFriends_circle_id();
            Glide.with(this).load(StringUtil.POST_URL_IMAGE + friendAllBean.getUser_head())
                    .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.photo_shape))
                    .placeholder(R.drawable.photo_shape).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#ffffff"))))
                    .into(headIcon);
            userName.setText(friendAllBean.getUser_nicname());
            // The follow button is hidden on the viewer's own post. The comparison calls equals on
            // the post's user id, so that id must not be null.
            if (friendAllBean.getUser_id().equals(mLogin.getUser_id())) {
                gzImg.setVisibility(View.GONE);
            } else {
                gzImg.setVisibility(View.VISIBLE);
                gzImg.setBackgroundResource(R.drawable.dynamic_btn_foucs_s);
            }
            getCircle_comments(friendAllBean.getFriends_circle_id());
            initInfo(friendAllBean);
        }

        mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(getResources()
                .getDrawable(R.drawable.pull_wait));
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCircle_comments(circle_id);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (currentPage != -1) {
                    getMoreCircle_comments(circle_id);
                } else {
                    // With no more pages, the refresh is ended at once so the pull-up spinner does
                    // not stay visible.
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        });
        commedView = mPullRefreshListView.getRefreshableView();
        // The adapter wraps the same commentBeans instance that the loaders fill.
        commed_adapter = new CommentAdapter(this, commentBeans, mLogin);
        commedView.setAdapter(commed_adapter);
    }

    /**
     * Fills the post card (avatar, name, address and time, text, thumbnails, comment and like
     * counts) from either post type. The two branches differ only in hiding the "more" button and
     * in how the like icon is chosen.
     */
    private void initInfo(BaseBean temp_bean) {
        if (temp_bean instanceof FriendBean) {
            final FriendBean bean = (FriendBean) temp_bean;
            Glide.with(this).load(StringUtil.POST_URL_IMAGE + bean.getUser_head())
                    .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.photo_shape))
                    .placeholder(R.drawable.photo_shape).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#ffffff"))))
                    .into(headImg);
            nameTv.setText(bean.getUser_nicname());
            cityAtimeTv.setText(bean.getFriends_circle_address() + "  " + bean.getCreate_time());
            contentTv.setText(bean.getFriends_circle_content());
            time.setText(bean.getShijian());
            more.setVisibility(View.GONE);

            // Clearing first keeps thumbnails from piling up if the card is filled again.
            imgLinear.removeAllViews();
            if (bean.getFriends_circle_img().size() > 0) {
                for (int j = 0; j < bean.getFriends_circle_img().size(); j++) {
                    final ImageView imageView = new ImageView(this);
                    // Each thumbnail is an 80 dp square converted to pixels; the 10-unit right
                    // margin is in raw pixels.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(StringUtil.dip2px
                            (this, 80), StringUtil.dip2px (this, 80));
                    layoutParams.rightMargin = 10;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Paths that already start with "http" are loaded as given; any other path is
                    // prefixed with POST_URL_IMAGE.
                    if (bean.getFriends_circle_img().get(j).startsWith("http")) {
                        ImageUtil.loadImage(this, imageView, bean.getFriends_circle_img().get(j), 0);
                    } else {
                        ImageUtil.loadImage(this, imageView, StringUtil.POST_URL_IMAGE + bean
                                .getFriends_circle_img().get(j), 0);
                    }
                    // The index is stored as a string tag and parsed back on click, so tapping the
                    // third thumbnail opens TaskBigImgActivity at position 2 over the full image
                    // list.
                    imageView.setTag(j + "");
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TrendsActivity.this, TaskBigImgActivity.class);
                            intent.putStringArrayListExtra("paths", bean.getFriends_circle_img());
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", Integer.parseInt(imageView.getTag().toString()));
                            startActivity(intent);
                        }
                    });
                    imgLinear.addView(imageView);
                }
            }
            message.setText(bean.getPinglun_count());
            // For FriendBean the coloured like icon means the like count is not "0". For example,
            // "3" gives the coloured icon and "0" the grey one.
            if (!"0".equals(bean.getZan_count())) {
                Drawable drawable = getResources().getDrawable(R.drawable.dynamic_ic_like);
                zanCheck.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.dynamic_ic_like_gray);
                zanCheck.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            zanCheck.setText(bean.getZan_count());
        } else if (temp_bean instanceof FriendAllBean) {
            final FriendAllBean bean = (FriendAllBean) temp_bean;
            Glide.with(this).load(StringUtil.POST_URL_IMAGE + bean.getUser_head())
                    .apply(new RequestOptions().error(getResources().getDrawable(R.drawable.photo_shape))
                    .placeholder(R.drawable.photo_shape).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleWithBorder(this, 2, Color.parseColor("#ffffff"))))
                    .into(headImg);
            nameTv.setText(bean.getUser_nicname());
            cityAtimeTv.setText(bean.getFriends_circle_address() + "  " + bean.getCreate_time());
            contentTv.setText(bean.getFriends_circle_content());
            time.setText(bean.getShijian());

            imgLinear.removeAllViews();
            if (bean.getFriends_circle_img().size() > 0) {
                for (int j = 0; j < bean.getFriends_circle_img().size(); j++) {
                    final ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(StringUtil.dip2px
                            (this, 80), StringUtil.dip2px (this, 80));
                    layoutParams.rightMargin = 10;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (bean.getFriends_circle_img().get(j).startsWith("http")) {
                        ImageUtil.loadImage(this, imageView, bean.getFriends_circle_img().get(j), 0);
                    } else {
                        ImageUtil.loadImage(this, imageView, StringUtil.POST_URL_IMAGE + bean
                                .getFriends_circle_img().get(j), 0);
                    }
                    imageView.setTag(j + "");
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TrendsActivity.this, TaskBigImgActivity.class);
                            intent.putStringArrayListExtra("paths", bean.getFriends_circle_img());
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", Integer.parseInt(imageView.getTag().toString()));
                            startActivity(intent);
                        }
                    });
                    imgLinear.addView(imageView);
                }
            }
            message.setText(bean.getPinglun_count());
            // For FriendAllBean the coloured icon depends on is_zan being "1", not on the count.
            if ("1".equals(bean.getIs_zan())) {
                Drawable drawable = getResources().getDrawable(R.drawable.dynamic_ic_like);
                zanCheck.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.dynamic_ic_like_gray);
                zanCheck.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            zanCheck.setText(bean.getZan_count());
        }
    }

    /**
     * Reloads the first comment page and replaces the whole list.
     */
    private void getCircle_comments(final String id) {
        // Set right away, before the task starts, so a pull-up after this refresh asks for page 1.
        currentPage = 0;
        new AsyncTaskService(this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getCircle_comments(TrendsActivity.this, id, 0);
            }

            @Override
            public void onPost(BaseResultBean result) {
                try {
                    // A data value equal to the string "null" is treated as no comments, and the
                    // server message is shown instead.
                    if (!"null".equals(result.getData())) {
                        List<CommentBean> commentBeans = (List<CommentBean>) result.getData();
                        // Clear and then addAll keep the same list instance that the adapter
                        // holds.
                        TrendsActivity.this.commentBeans.clear();
                        TrendsActivity.this.commentBeans.addAll(commentBeans);
                        commed_adapter.setData(TrendsActivity.this.commentBeans);
                    } else {
                        Toast.makeText(TrendsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(TrendsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    // Always ends the pull-to-refresh animation, whether the load succeeded or
                    // failed.
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        }.start();
    }

    /**
     * Appends the next comment page to the list while a modal wait dialog is shown.
     */
    private void getMoreCircle_comments(final String id) {
        mDialog = DialogThridUtils.showWaitDialog(this, false, false);
        new AsyncTaskService(this, null) {

            @Override
            public BaseResultBean doInBack() {
                // Guard for a pull-up that raced with reaching the end of the pages.
                if (currentPage == -1) {
                    return null;
                }
                // Increments before the request, so after page 0 this asks for page 1.
                currentPage++;
                return UserService.getCircle_comments(TrendsActivity.this, id, currentPage);
            }

            @Override
            public void onPost(BaseResultBean result) {
                try {
                    if (!"null".equals(result.getData())) {
                        try {
                            if (!"null".equals(result.getData())) {
                                List<CommentBean> commentBeans = (List<CommentBean>) result.getData();
                                TrendsActivity.this.commentBeans.addAll(commentBeans);
                                commed_adapter.setData(TrendsActivity.this.commentBeans);
                            } else {
                                Toast.makeText(TrendsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(TrendsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        currentPage = -1;
                        Toast.makeText(TrendsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(TrendsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    // Closes the dialog and ends the refresh in every case.
                    DialogThridUtils.closeDialog(mDialog);
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        }.start();
    }

    /**
     * Posts a comment on post id as the logged-in user; fid is passed through to the service and
     * is "" from the send button.
     */
    private void send_comments(final String id, final String content, final String fid) {
        mDialog = DialogThridUtils.showWaitDialog(this, false, false);
        new AsyncTaskService(this, null) {
            @Override
            public BaseResultBean doInBack() {

                return UserService.send_comments(TrendsActivity.this, id, mLogin.getUser_id(), content, fid);
            }

            @Override
            public void onPost(BaseResultBean result) {
                try {
                    // A result code of 100 counts as success: the input box is cleared and
                    // comments reload from page 0 so the new one appears. The server message is
                    // shown in every case.
                    if (result.getResult() == 100) {
                        commentContent.setText("");
                        getCircle_comments(circle_id);
                    }
                    Toast.makeText(TrendsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(TrendsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    DialogThridUtils.closeDialog(mDialog);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings when the activity is destroyed.
        mUnBinder.unbind();
    }

    @OnClick({R.id.back, R.id.comment_send, R.id.hide_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.hide_down:
                // The hide_down view only dismisses the soft keyboard attached to the comment box.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentContent.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.comment_send:
                // Only an exactly empty box is rejected with a toast; any other text, spaces
                // included, is sent for the current post.
                if (commentContent.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "评论不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                send_comments(circle_id, commentContent.getText().toString(), "");
                break;
        }
    }
}
