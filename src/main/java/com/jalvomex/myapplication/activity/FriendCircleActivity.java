/*
 * Shows a paged feed of posts in a pull-to-refresh list, for either the logged-in user or another
 * user whose id, name and avatar arrive as Intent extras. The logged-in user is read as JSON from
 * shared preferences, and comparing its id with user_id picks the mode. In the user's own mode the
 * code calls getAllFriend/getAllFriendMore (UserService.getALLFriend) and shows the send button;
 * otherwise it calls getMyFriend/getMyFriendMore (UserService.getMyFriend). onResume reloads the
 * first page each time. Pulling up loads the next page through the shared currentPage counter.
 * Every load fills infoBeans, the same list the adapter and the item-click handler read.
 */
package com.jalvomex.myapplication.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.FriendAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.GlideCircleWithBorder;
import com.jalvomex.myapplication.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendCircleActivity  extends BaseActivity  implements View.OnClickListener{

    private static final String TAG = "FriendCircleActivity";

    private  FriendAdapter commed_adapter;

    /**
     * Backing list shared with the adapter and the click handler; first-page loads clear and
     * refill it, load-more calls append to it.
     */
    private List<BaseBean> infoBeans =new ArrayList<BaseBean>();

    private ListView commedView;

    private PullToRefreshListView mPullRefreshListView;

    private SharedPreferences sp;

    private Gson gson=new Gson();

    private User mLogin;//登录实体类

    /**
     * Paging cursor: 0 after a first-page load, incremented once per load-more, and -1 when no
     * more pages exist. Example: after the first load it is 0, two pull-ups request "1" then "2",
     * and if page 2 returns "null" data it becomes -1 so later pull-ups only end the refresh.
     */
    private int currentPage = -1;

    private Dialog mDialog;

    private ImageView top_back,user_head;
    private LinearLayout  back;
    private TextView title_view,user_name,send_friend;

    private String  user_id="";//朋友的id
    private String  name="";//朋友的名字
    private String  head="";//朋友的头像

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendcircle_activity);

        sp=getSharedPreferences("love", Context.MODE_PRIVATE);
        // Login user stored as JSON under "login"; the view setup and onResume dereference mLogin
        // and call user_id.equals, so both must be present.
        mLogin=gson.fromJson( sp.getString("login",""),User.class);

        Intent  intent=getIntent();
        user_id=intent.getStringExtra("user_id");
        name=intent.getStringExtra("name");
        head=intent.getStringExtra("head");

        initView();
        initListener();
    }

    private  void initView() {

        back=  (LinearLayout ) findViewById(R.id.back);
        send_friend= (TextView) findViewById( R.id.send_friend );

        user_head =  (ImageView) findViewById(R.id.user_head);
        user_name= (TextView ) findViewById(R.id.user_name );

        title_view= (TextView ) findViewById(R.id.title_tv );
        top_back= (ImageView ) findViewById(R.id.top_back);

        // A sex value of "1" selects the dynamic_bg_l header background; any other value, null
        // included, gets dynamic_bg.
        if("1".equals(mLogin.getUser_sex())) {

            top_back.setBackgroundResource(R.drawable.dynamic_bg_l);
        }else {
            top_back.setBackgroundResource(R.drawable.dynamic_bg);
        }

        // Viewing one's own feed takes the avatar and nickname from the login record; another
        // user's feed uses the values passed in the Intent.
        if(user_id.equals(mLogin.getUser_id())) {
            Glide.with(this).load(StringUtil.POST_URL_IMAGE+mLogin.getUser_head())
                    .apply(new RequestOptions().error( getResources().getDrawable( R.drawable.photo_shape ) )
                            .placeholder( R.drawable.photo_shape ).centerCrop().diskCacheStrategy( DiskCacheStrategy.ALL )
                            .transform( new GlideCircleWithBorder(FriendCircleActivity.this,0, Color.parseColor( "#ffffff" ) ) ))
                    .into( user_head );
            user_name.setText(mLogin.getUser_nicname());
            title_view.setText( "我的朋友圈" );
        }else {
            Glide.with(this).load(StringUtil.POST_URL_IMAGE+head)
                    .apply(new RequestOptions().error( getResources().getDrawable( R.drawable.photo_shape ) )
                            .placeholder( R.drawable.photo_shape ).centerCrop().diskCacheStrategy( DiskCacheStrategy.ALL )
                            .transform( new GlideCircleWithBorder(FriendCircleActivity.this,0, Color.parseColor( "#ffffff" ) ) ))
                    .into( user_head );
            user_name.setText(name);
            title_view.setText( name+"的朋友圈" );

        }

        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.commend_list);
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy();

        startLabels.setLoadingDrawable( getResources().getDrawable( R.drawable.pull_wait ) );

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down is a no-op; fresh first-page data comes from onResume instead.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Uses the same own-or-other test as onResume, so load-more pages continue the
                // feed type the first page came from.
                if (currentPage!=-1){
                    if(user_id.equals(mLogin.getUser_id())) {
                        getAllFriendMore();
                    }else {
                        getMyFriendMore();
                    }

                }else{//如果第一页数据未能加载完，直接停止加载更多事件,防止currenrPages数值不断+1，
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        });
        commedView = mPullRefreshListView.getRefreshableView();
        commed_adapter = new FriendAdapter(FriendCircleActivity.this,infoBeans,mLogin);
        commedView.setAdapter(commed_adapter);
        // Opens the detail screen for the tapped post.
        commedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent  intent=new Intent();
                intent.setClass(FriendCircleActivity.this,TrendsActivity.class);
                // The list's first row is not a data item, so the position is reduced by one to
                // index infoBeans. The item must be Serializable to travel in the Intent.
                intent.putExtra("bean",(Serializable) infoBeans.get( position-1));
                startActivity( intent );
            }
        });
    }

    private  void initListener() {
        send_friend.setOnClickListener( this );
        back.setOnClickListener( this );
    }

    /**
     * Runs on every return to this screen, for example after posting in SendCircleActivity, so the
     * list reloads from page 0. The send button shows only on one's own feed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(user_id.equals(mLogin.getUser_id())) {
            send_friend.setVisibility( View.VISIBLE );
            getAllFriend();
        }else{
            send_friend.setVisibility( View.GONE );
            getMyFriend();
        }
    }

    /*
       获取指定用户的朋友圈
     */
    private void getMyFriend(){
        // Resets paging so the next pull-up requests page 1 and re-enables load-more after an
        // earlier end-of-data.
        currentPage=0;
        // Blocking wait dialog; the finally block in onPost closes it on every outcome.
        mDialog = DialogThridUtils.showWaitDialog(FriendCircleActivity.this, false, false);
        new AsyncTaskService( FriendCircleActivity.this,null){

            @Override
            public BaseResultBean doInBack() {

                // Always asks for page "0" rather than reading currentPage.
                return UserService.getMyFriend(FriendCircleActivity.this,user_id,"0");

            }

            @Override
            public void onPost( BaseResultBean result) {

                try {
                    // A data value equal to the string "null" means nothing was returned; the
                    // server message is shown. The return still runs the finally block, so the
                    // dialog closes and the refresh ends.
                    if("null".equals(result.getData())){
                        Toast.makeText(FriendCircleActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Unchecked cast; if data is not a list, the exception is caught and the
                        // server message is toasted instead.
                        List<BaseBean> infos=(List<BaseBean>)result.getData();

                        // An empty page leaves the list as it was rather than clearing it.
                        if(infos.size()>0){
                            infoBeans.clear();
                            infoBeans.addAll(infos);
                            commed_adapter.setData(infoBeans);
                        }
                    }catch (Exception e){
                        Toast.makeText(FriendCircleActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    DialogThridUtils.closeDialog(mDialog);
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        }.start();
    }

    /**
     * 加载更多  指定用户的朋友圈
     */
    private void getMyFriendMore() {
        // Load-more for another user's feed. It mirrors getAllFriendMore but appends instead of
        // replacing.
        new AsyncTaskService(FriendCircleActivity.this,null){
            @Override
            public BaseResultBean doInBack() {
                // Checked on the background thread. The increment happens before the request, so
                // the page number sent is the one after the last loaded page.
                if (currentPage==-1){
                    return null;
                }else{
                    currentPage++;
                }
                return UserService.getMyFriend(FriendCircleActivity.this,user_id,currentPage+"");

            }
            @Override
            public void onPost( BaseResultBean result) {
                // Any data other than the "null" string is treated as a page of posts to append.
                if(!"null".equals(result.getData())){

                    try {
                        List<BaseBean> infos=(List<BaseBean>)result.getData();

                        if(infos.size()>0){
                            infoBeans.addAll( infos );
                            commed_adapter.setData(infoBeans);
                        }
                    }catch (Exception e){
                        Toast.makeText(FriendCircleActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                        // This path returns early and skips the final onRefreshComplete below, so
                        // it ends the refresh itself.
                        mPullRefreshListView.onRefreshComplete();
                        return;
                    }
                }else {
                    // Marks the end of the feed; the pull-up handler then stops early until a
                    // first-page load sets the counter back to 0.
                    currentPage=-1;
                    Toast.makeText(FriendCircleActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }

        }.start();

    }

    /*
        获取所有人的朋友圈列表
     */
    private void getAllFriend(){
        // Same reset as getMyFriend, for one's own feed.
        currentPage=0;
        mDialog = DialogThridUtils.showWaitDialog(FriendCircleActivity.this, false, false);
        new AsyncTaskService( FriendCircleActivity.this,null){

            @Override
            public BaseResultBean doInBack() {

                // currentPage was set to 0 just above, so this requests the first page.
                return UserService.getALLFriend(FriendCircleActivity.this,user_id,currentPage+"");

            }

            @Override
            public void onPost( BaseResultBean result) {

                try {
                    // Same "null" handling as getMyFriend: show the message, then close the dialog
                    // and end the refresh in finally.
                    if("null".equals(result.getData())){
                        Toast.makeText(FriendCircleActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        List<BaseBean> infos=(List<BaseBean>)result.getData();

                        if(infos.size()>0){
                            infoBeans.clear();
                            infoBeans.addAll(infos);
                            commed_adapter.setData(infoBeans);
                        }
                    }catch (Exception e){
                        Toast.makeText(FriendCircleActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    DialogThridUtils.closeDialog(mDialog);
                    mPullRefreshListView.onRefreshComplete();
                }

            }

        }.start();
    }

    /**
     * 加载更多  所有人的朋友圈
     */
    private void getAllFriendMore() {
        // Load-more for one's own feed, using the same cursor rules as getMyFriendMore.
        new AsyncTaskService(FriendCircleActivity.this,null){
            @Override
            public BaseResultBean doInBack() {
                if (currentPage==-1){
                    return null;
                }else{
                    currentPage++;
                }
                // Sends the incremented page number along with the viewer's id.
                return UserService.getALLFriend(FriendCircleActivity.this,user_id,currentPage+"");
            }
            @Override
            public void onPost( BaseResultBean result) {
                if(!"null".equals(result.getData())){

                    try {
                        List<BaseBean> infos=(List<BaseBean>)result.getData();

                        if(infos.size()>0){
                            infoBeans.addAll( infos );
                            commed_adapter.setData(infoBeans);
                        }
                    }catch (Exception e){
                        // Shows the server message when the data cannot be cast to a list. The
                        // refresh ends here because the early return skips the call at the end.
                        Toast.makeText(FriendCircleActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                        mPullRefreshListView.onRefreshComplete();
                        return;
                    }
                }else {
                    // No more pages, so further pull-ups are refused until the next onResume.
                    currentPage=-1;
                    Toast.makeText(FriendCircleActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }

        }.start();

    }

    /**
     * Handles the two header controls: send opens the compose screen, back closes this one.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.send_friend:
                Intent intent=new Intent();
                intent.setClass(FriendCircleActivity.this,SendCircleActivity.class);
                startActivity(intent);
                break;

            case R.id.back:
                finish();
                break;
        }
    }
}
