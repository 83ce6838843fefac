/*
 * Shows a screen of offline activities: a banner carousel, a paged list of current activities, and
 * a row of past-activity thumbnails, all filled from the one index request
 * UserService.getActivity_index. onResume and pull-down call initData, which reloads page 0 and
 * replaces the banner, list and thumbnails. Pull-up calls initRefresh, which appends the next page
 * while currentPage is not -1. Tapping an item's sign-up control opens an agreement dialog, and
 * accepting it sends sign-up for the item at signupPosition, then shows a success or failure
 * dialog. initView and the click handlers read mLogin, so onCreate must load it before the views
 * are built.
 */
package com.jalvomex.myapplication.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.ActiveInfoActivty;
import com.jalvomex.myapplication.activity.GoInetgrateActivity;
import com.jalvomex.myapplication.activity.HistoryActiveActivity;
import com.jalvomex.myapplication.activity.HistoryActiveInfoActivty;
import com.jalvomex.myapplication.activity.MyActiveActivity;
import com.jalvomex.myapplication.activity.RegistActivity;
import com.jalvomex.myapplication.adapter.ActiveAdapter;
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.ActivtyBean;
import com.jalvomex.myapplication.bean.NowBean;
import com.jalvomex.myapplication.bean.ReviewBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.MyListView;
import com.jalvomex.myapplication.util.StringUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own banner click listener and the shared click listener for all_tv and
 * my_active_tv; onClick tells those two apart by view id.
 */
public class ActiveFragment extends Fragment implements OnBannerListener,OnClickListener{

    /**
     * Pull-to-refresh wrapper around the scroll view that holds the banner, list and thumbnails.
     * Its mode is BOTH, so pull-down reloads and pull-up loads more pages.
     */
    private PullToRefreshScrollView rsv;

    private View view;
    private TextView my_active, all_tv;
    private RelativeLayout top_layout;
    private SharedPreferences sp;
    private MyListView ls;
    private LinearLayout past_linear;
    private Dialog mDialog;
    /**
     * Full image URLs for the banner. initData swaps in a new list on each successful load and
     * passes it to banner.update.
     */
    private ArrayList<String> list_path = new ArrayList<>();

    private Banner banner;

    /**
     * Current activities backing activeAdapter. initData clears and refills this list, and
     * initRefresh appends to it; each change is followed by notifyDataSetChanged.
     */
    private List<BaseBean> lists = new ArrayList<BaseBean>();
    /**
     * Past activities from the last initData. Each one becomes a thumbnail in past_linear, and the
     * whole list goes to HistoryActiveActivity as a Serializable extra when all_tv is clicked.
     */
    private List<BaseBean> reviews = new ArrayList<BaseBean>();
    private ActiveAdapter activeAdapter;

    /**
     * success_layout and fail_layout are inflated once in initView. getSignup rebinds their text
     * and buttons on every result before showing the matching dialog.
     */
    private LinearLayout success_layout,fail_layout,xy_layout;
    private Dialog suc_dialog,fail_dialog,xy_dialog;


    /**
     * Logged-in user parsed from the stored "login" JSON. Its id and sex go into sign-up requests
     * and detail URLs.
     */
    private User mLogin = null;
    private Gson gson = new Gson();

    /**
     * -1 means there are no more pages, and initRefresh then sends no request. initData sets it to
     * 0, and each pull-up adds one before requesting. Example: reload gives 0, a pull-up requests
     * page 1, the next requests page 2. A response with no now list sets it back to -1 until the
     * next reload.
     */
    private int currentPage = -1;// 当前页数


    /**
     * 下拉到底部刷新，是否重复请求
     */
    private boolean isDown = true;
    /**
     * Index into lists of the item whose agreement dialog was opened. The agree handler reads
     * lists.get(signupPosition) later, so it must stay in step with lists until the dialog is
     * accepted.
     */
    private int signupPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the private "love" preferences file. The "login" string in it is parsed into a
        // User by Gson on the next line.
        sp = getActivity().getSharedPreferences("love", getActivity().MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against
        // container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.active_fragment, null);
        // Order matters. initView builds xy_dialog, which the adapter listener shows.
        // initRefreshScrollView assigns all_tv, which initListener needs.
        initView();
        // The banner starts while list_path is still empty. Images arrive later through
        // banner.update in initData.
        initBanner();
        initRefreshScrollView();
        initListener();//响应点击事件
        return view;
    }

    private void initBanner(){
        banner = (Banner) view.findViewById(R.id.banner);
        // MyLoader loads each banner entry, a URL string, into its ImageView.
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(list_path);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(ActiveFragment.this).start();


    }

    private void initView(){
        top_layout = (RelativeLayout) view.findViewById(R.id.top);
        // Header color follows the user's sex value: "1" and "2" each get a fixed color, and any
        // other value keeps the layout's default background.
        if("1".equals(mLogin.getUser_sex())){
            top_layout.setBackgroundColor(Color.parseColor("#6c84f7"));
        }else if("2".equals(mLogin.getUser_sex())){
            top_layout.setBackgroundColor(Color.parseColor("#ff3264"));
        }

        my_active = (TextView) view.findViewById(R.id.my_active_tv);

        //成功
        success_layout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.active_success,null);
        //失败
        fail_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.active_fail,null);


        past_linear = (LinearLayout) view.findViewById(R.id.past_linear);

        // Both result dialogs are created once here and reused for every sign-up. getSignup only
        // sets their text and listeners before calling show.
        suc_dialog = new Dialog(getActivity(), R.style.FloatNormalDialogStyle);
        suc_dialog.setContentView(success_layout);
        fail_dialog = new Dialog(getActivity(), R.style.FloatNormalDialogStyle);
        fail_dialog.setContentView(fail_layout);

        showXY();

    }

    /**
     * Builds the agreement dialog. Accepting it starts sign-up for lists.get(signupPosition).
     */
    private void showXY(){
        // The dialog layout's title and content are filled in here, and only the agree view gets a
        // listener.
        xy_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.zf_dialog,null);
        xy_dialog = new  Dialog(getActivity(), R.style.FloatNormalDialogStyle);
        xy_dialog.setContentView(xy_layout);

        TextView title_tv = (TextView) xy_layout.findViewById(R.id.title);
        title_tv.setText("App线下活动免责协议");
        TextView content_tv = (TextView) xy_layout.findViewById(R.id.content);
        content_tv.setText("“馨心爱”App发起的线下活动的性质是自由结合、自愿参加、风险自担、责任自负，“馨心爱”App做为发起人仅起到倡议作用，“馨心爱”App不承担任何形式的法律责任，这一点参加线下活动的用户已十分清楚并表示认可。用户一旦使用了积分，报名参加“馨心爱”App所发起的线下活动，即视为用户已了解、同意并完全接受本协议的各项内容，视为用户与“馨心爱”App之间已签订了本协议，包括“馨心爱”App对服务条款随时做的任何修改。 \n" +
                "(一):凡参与“馨心爱”App线下活动用户应当严格注意和遵守交通安全。活动过程中个人如发生任何意外组织者、其他参与活动人员及“馨心爱”App不承担任何连带责任。 \n" +
                "(二):凡参加线下活动用户发生任何民事责任或是刑事责任应当自负、自理承担组织者、其他参与活动人员及“馨心爱”App不承担任何连带责任。 \n" +
                "(三): 凡参加线下活动用户在活动过程有喝酒的用户请自觉控制酒量若因不量力(酒量)而饮造成任何未能预见的事故组织者、其他参与活动人员及“馨心爱”App不承担任何连带责任，个人应当自行承担因事故造成的相关责任。 \n" +
                "(四): 凡参加线下活动用户在任何活动都需本着和睦相处、交流为主不得恶言相对及因为任何事情起引起闹事、殴打行为。如发生不愉快应遵从群体参与活动人员劝解，若劝解无效，群体任何参与活动人员都有权报警。发生民事责任全由肇事者自行承担所有责任，组织者、其他参与活动人员及“馨心爱”App不承担任何连带责任。 \n" +
                "(五): 凡“馨心爱”App发起的线下大型户外活动项目“馨心爱”App都会协助用户联系正规的有资质的第三方机构，通过第三方机构保障用户的人身和财产权益。对此“馨心爱”App不承担任何责任。 \n" +
                "(六): 凡参与“馨心爱”App线下活动过程中用户个人出现心脏病或是酒精中毒、各种突发性事件或不可预测事件全由其本人自行承担全部责任，组织者、其他参与活动人员及“馨心爱”App不承担任何连带责任。 \n" +
                "(七): 凡参加线下活动用户在活动中引起的行为暂未预见或已预见的等相关刑事、民事、意外事故责任全由个人自行承担任何带来的责任，组织者、其他参与活动人员及“馨心爱”App不承担任何连带责任。 \n" +
                "(八)：凡参加线下活动，用户之间的任何纠纷(感情纠纷、金钱纠纷等)均与“馨心爱”App无关。 \n" +
                "(九):?线下活动的参与者应发扬团结互助的团队精神，在力所能及的范围内尽量给予他人便利和帮助。但任何便利和帮助的给予并不构成法律上的义务，更不构成对其他参与者的损失或责任法律上分担的根据。 \n" +
                "(十)：凡参加线下活动用户所支付的积分，除“馨心爱”App主动取消或出现其他不可抗力外的情形外，均不能退换。用户也不能以其它任何理由主张退费。 \n" +
                "(十一)：以上条款用户已经完全阅读完毕并完全无条件同意本协议。 ");
        // Lets the long agreement text scroll inside its TextView.
        content_tv.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView agree_tv = (TextView) xy_layout.findViewById(R.id.agree);
        agree_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                xy_dialog.dismiss();
                // The cast works because initData and initRefresh only ever add NowBean lists to
                // lists.
                NowBean bean = (NowBean) lists.get(signupPosition);
                // Sign-up uses the id of the item chosen when the dialog opened. The dialog itself
                // carries no item data.
                getSignup(bean.getActivity_id());
            }
        });
    }

    /**
     * 初始化 ListView
     */
    private void initRefreshScrollView() {
        rsv = (PullToRefreshScrollView) view
                .findViewById(R.id.refresh_scroll_view);
        ls = (MyListView) view.findViewById(R.id.active_list);
        all_tv = (TextView)view.findViewById(R.id.all_tv);

        // Adapter and ListView share lists. The adapter reports taps on an item's own control
        // through its OnItemClickListener, while whole-row clicks go to ls's listener below.
        activeAdapter = new ActiveAdapter(getActivity(),lists);
        ls.setAdapter(activeAdapter);
        activeAdapter.setOnItemClickListener(new ActiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 特定账号跳转到注册页
                if("535".equals(mLogin.getUser_id())){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),RegistActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else if("536".equals(mLogin.getUser_id())){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),RegistActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    // The isShowing check stops a second tap from calling show on a dialog that is
                    // already open. signupPosition still moves to the latest tapped position.
                    if(!xy_dialog.isShowing()){
                        xy_dialog.show();
                    }
                    // The agree handler reads this only when tapped, so setting it after show
                    // still gives that handler the tapped item.
                    signupPosition = position;
                }
            }
        });

        ls.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActiveInfoActivty.class);
                intent.putExtra("title", "活动详情");
                // A row click opens the details screen, taking the item from the adapter at the
                // clicked index.
                NowBean bean = (NowBean) activeAdapter.getItem(i);
                intent.putExtra("activity_id",bean.getActivity_id());
                intent.putExtra("activity_title",bean.getActivity_title());
                intent.putExtra("activity_content",bean.getActivity_info());
                // The detail URL joins activity id, user sex and user id as query parameters,
                // separated by "&&".
                intent.putExtra("url",StringUtil.POST_URL+"index.php/Home/Api/huodong?activity_id="+bean.getActivity_id()+"&&user_sex="+mLogin.getUser_sex()+"&&user_id="+mLogin.getUser_id());
                intent.putExtra("img",StringUtil.POST_URL_IMAGE+bean.getActivity_img());
                intent.putExtra("state",bean.getActivity_status());
                startActivity(intent);
            }
        });

        // BOTH enables both callbacks of the OnRefreshListener2 registered below.
        rsv.setMode(PullToRefreshBase.Mode.BOTH); // 设置ListView的模式为上拉下拉都可以
        // 获取到下拉刷新控件
        ILoadingLayout loadingLayoutProxy = rsv.getLoadingLayoutProxy(true,
                false);
        // 设置下拉刷新控件，setPullLabel：下拉刷新控件显示的文字内容
        loadingLayoutProxy.setPullLabel("下拉刷新");
        // These labels belong to the header proxy, from getLoadingLayoutProxy(true, false). The
        // footer proxy, from (false, true), gets its own labels below.
        loadingLayoutProxy.setRefreshingLabel("正在刷新");
        loadingLayoutProxy.setReleaseLabel("松开刷新");

        // 获取到上拉加载控件
        ILoadingLayout upProxy = rsv.getLoadingLayoutProxy(false, true);
        upProxy.setPullLabel("上拉加载");
        upProxy.setRefreshingLabel("正在载入...");
        upProxy.setReleaseLabel("松开加载更多");

        rsv.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

            // 下拉刷新的时候
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // initData runs asynchronously. refreshComplete ends the spinner after one second
                // whether or not the request has finished.
                initData();
                refreshComplete();
            }

            // 上拉加载的时候

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // isDown blocks further pull-ups until refreshComplete's delayed task resets it,
                // so repeated pull-ups within that second send only one page request.
                if (isDown) {
                    isDown = false;
                    initRefresh();
                    refreshComplete();
                }
            }

        });

    }

    // 停止刷新
    public void refreshComplete() {
        // After 1000 ms the runnable stops the refresh animation and sets isDown again, which
        // re-enables pull-up loading. initRefresh also calls this when paging ends, which queues
        // one more reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rsv.onRefreshComplete();
                isDown = true;
            }
        }, 1000);
    }

    private void initListener(){
        // Both views go to this fragment's onClick, which switches on view id.
        all_tv.setOnClickListener(this);
        my_active.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the details or sign-up screens reloads page 0
        // and resets paging.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Resets paging, so the next pull-up asks for page 1.
        currentPage = 0;
        // This wait dialog is closed in the finally block below, whatever happens in onPost.
        mDialog = DialogThridUtils.showWaitDialog(getActivity(), false, false);
        new AsyncTaskService(getActivity(),null){
            @Override
            public BaseResultBean doInBack() {
                // Requests page "0" with a page size of "10".
                return UserService.getActivity_index(getActivity(),"0","10");
            }

            @Override
            public void onPost(BaseResultBean result) {
                try{
                    // Data equal to the string "null" means nothing to show. Banner, list and
                    // thumbnails keep their current content.
                    if("null".equals(result.getData())){
                    }else{
                        ActivtyBean bean = (ActivtyBean) result.getData();
                        list_path = new ArrayList<String>();
                        List<ActivtyBean.BannerBean> banner = bean.getBanner();
                        // banner.update is called only when the response has at least one banner
                        // entry.
                        if(banner != null && banner.size()>0){
                            for(int i = 0;i<banner.size();i++){
                                ActivtyBean.BannerBean bannerBean = banner.get(i);
                                list_path.add(StringUtil.POST_URL+bannerBean.getActivity_banner_img());
                            }
                            //更新图片
                            ActiveFragment.this.banner.update(list_path);
                        }

                        List<NowBean> now = bean.getNow();
                        // lists is replaced only when the new now list is non-empty. An empty page
                        // keeps the items already shown.
                        if(now != null && now.size()>0){
                            lists.clear();
                            lists.addAll(now);
                            activeAdapter.notifyDataSetChanged();
                        }

                        List<ReviewBean> review = bean.getReview();
                        if(review!= null && review.size()>0){
                            reviews.clear();
                            reviews.addAll(review);
                            // Thumbnails are rebuilt from scratch, so a reload does not duplicate
                            // them.
                            past_linear.removeAllViews();
                            for(int i = 0;i<reviews.size();i++){//循环加载历史活动
                                ImageView imageView = new ImageView(getActivity());
                                // The bean is stored as the view tag, so the click handler reads
                                // the tapped activity from the view instead of the loop index.
                                imageView.setTag(reviews.get(i));
                                // 145 by 57 dp are converted to pixels, but the right margin of 15
                                // is in raw pixels.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(getActivity(),145), StringUtil.dip2px(getActivity(),57));
                                params.rightMargin = 15;
                                imageView.setLayoutParams(params);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // The image URL is the image base URL plus the activity's image
                                // path.
                                ImageUtil.loadImage(getActivity(),imageView,StringUtil.POST_URL_IMAGE+((ReviewBean) reviews.get(i)).getActivity_img(),R.drawable.zwf_hd);
                                past_linear.addView(imageView);
                                imageView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), HistoryActiveInfoActivty.class);
                                        ReviewBean bean = (ReviewBean) view.getTag();
                                        intent.putExtra("activity_id",bean.getActivity_id());
                                        intent.putExtra("title", "历史活动详情");
                                        intent.putExtra("activity_title",bean.getActivity_title());
                                        intent.putExtra("activity_content",bean.getActivity_info());
                                        intent.putExtra("url",StringUtil.POST_URL+"index.php/Home/Api/huodong?activity_id="+bean.getActivity_id()+"&&user_sex="+mLogin.getUser_sex()+"&&user_id="+mLogin.getUser_id());
                                        intent.putExtra("img",StringUtil.POST_URL_IMAGE+bean.getActivity_img());
                                        intent.putExtra("state",bean.getActivity_status());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }catch (Exception e){
                    // Any exception while handling the response, such as a failed cast, shows the
                    // server's message.
                    Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                }finally {
                    DialogThridUtils.closeDialog(mDialog);
                    // Scrolls back to the top after every reload, whether it succeeded or not.
                    rsv.getRefreshableView().smoothScrollTo(0, 0);
                }
            }
        }.start();
    }

    /**
     * 上拉到底部加载下一页
     */
    private void initRefresh() {
        new AsyncTaskService(getActivity(), null) {

            @Override
            public BaseResultBean doInBack() {
                // When paging has ended, no request is sent. The empty result goes to onPost,
                // which then leaves the list unchanged.
                if (currentPage == -1)// 没有更多数据了
                    return new BaseResultBean();
                // The page number is raised before the request is sent, so it goes up even if that
                // request fails.
                currentPage++;
                return UserService.getActivity_index(getActivity(),currentPage + "", "10");
            }

            @Override
            public void onPost(BaseResultBean result) {
                try {
                    // bean may be null, for example after the no-request result above. The
                    // list is then left unchanged.
                    ActivtyBean bean = (ActivtyBean) result.getData();
                    if (null != bean) {
                        List<NowBean> data = bean.getNow();
                        // A null now list marks the end of paging. currentPage becomes -1 and
                        // later pull-ups send nothing until initData resets it to 0. An empty but
                        // non-null list appends nothing and paging continues.
                        if (null == data) {
                            currentPage = -1;
                            Toast.makeText(getActivity(), "没有更多数据了",
                                    Toast.LENGTH_SHORT).show();
                            refreshComplete();
                            return;
                        } else {
                            // New items are appended, so items from earlier pages stay in the
                            // list.
                            lists.addAll(data);
                            activeAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    /**
     * 立即报名
     */
    private void getSignup(final String activity_id) {
        // This wait dialog is closed first thing in onPost, before the result is examined.
        mDialog = DialogThridUtils.showWaitDialog(getActivity(), false, false);
        new AsyncTaskService(getActivity(), null) {

            @Override
            public BaseResultBean doInBack() {
                // Sends the logged-in user's id together with the chosen activity id.
                return UserService.getSignup(getActivity(), mLogin.getUser_id(), activity_id);
            }

            @Override
            public void onPost(BaseResultBean result) {
                DialogThridUtils.closeDialog(mDialog);
                try {
                    // "null" data, or none when the request got no answer, means sign-up failed.
                    // Result code 107 goes to GoInetgrateActivity, and any other code shows the
                    // failure dialog with the server message. Any other data counts as success.
                    if (result.getData() == null || "null".equals(result.getData())) {
                        if(result.getResult()==107){
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),GoInetgrateActivity.class);
                            startActivity(intent);
                        }else{
                            TextView fail_tv = (TextView) fail_layout.findViewById(R.id.fail_tv);
                            // The failure text is a fixed label followed by the server's message.
                            fail_tv.setText("失败原因："+result.getMessage());
                            Button goback = (Button) fail_layout.findViewById(R.id.goback);
                            // setOnClickListener replaces the previous listener, so binding again
                            // on each failure does not stack handlers.
                            goback.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fail_dialog.dismiss();
                                }
                            });
                            Button close = (Button) fail_layout.findViewById(R.id.close);
                            close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fail_dialog.dismiss();
                                }
                            });
                            fail_dialog.show();
                        }
                    } else {
                        // Same binding as the failure branch, on the success layout's goback and
                        // close buttons.
                        Button goback = (Button) success_layout.findViewById(R.id.goback);
                        goback.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                suc_dialog.dismiss();
                            }
                        });
                        Button close = (Button) success_layout.findViewById(R.id.close);
                        close.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                suc_dialog.dismiss();
                            }
                        });
                        suc_dialog.show();
                    }
                } catch (Exception e) {
                    // Any exception while building the dialogs shows the server's message instead.
                    Toast.makeText(getActivity(), result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }.start();

    }

    @Override
    public void OnBannerClick(int position) {
        // Banner clicks are only logged with their position.
        Log.i("tag", "你点了第" + position + "张轮播图");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.all_tv:
                Intent intent = new Intent();
                intent.setClass(getActivity(),HistoryActiveActivity.class);
                // The cast holds because reviews is an ArrayList. The list is empty if initData
                // has not loaded any past activities yet.
                intent.putExtra("review",(Serializable)reviews);
                startActivity(intent);
                break;
            case R.id.my_active_tv:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(),MyActiveActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * 简单的图片加载类
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            // Each banner entry is a URL string from list_path, cast from Object, and
            // hd_zw_homebaner is passed as the drawable argument.
            ImageUtil.loadImage(context,imageView,(String) o,R.drawable.hd_zw_homebaner);
        }
    }
}
