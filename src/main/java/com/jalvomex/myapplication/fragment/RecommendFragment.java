/*
 * Runs the home recommend screen: a banner carousel of activities, an optional activity image, and
 * one list that the radio group switches between three sources (recommended users for the current
 * city, attention list, nearby users). onCreate reads the signed-in user, and onCreateView builds
 * the views and starts the banner and image requests. The banner reply, success or failure, then
 * triggers the first recommend load. All three sources write into the same infoBeans list behind
 * one adapter, while type, checkId, currentPage and nearStr track which source is shown and how
 * far it has paged. A pull-up loads more of the source that type names.
 */
package com.jalvomex.myapplication.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.ActiveInfoActivty;
import com.jalvomex.myapplication.activity.CityPickerActivity;
import com.jalvomex.myapplication.activity.HomePageActivty;
import com.jalvomex.myapplication.activity.SearchActivity;
import com.jalvomex.myapplication.adapter.CommendAdapter;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.BannerBean;
import com.jalvomex.myapplication.bean.CircleBean;
import com.jalvomex.myapplication.bean.InfoBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends Fragment implements OnBannerListener, View.OnClickListener {

    private TextView search_tv, city_tv;
    private Banner banner;
    private View view;
    private RadioGroup select_linear;
    private RadioButton commed_radio, gz_radio, near_radio;
    private PullToRefreshListView mPullRefreshListView;
    private ListView commedView;
    /**
     * Banner image URLs, in the same order as bannerBeans, so a carousel position indexes both;
     * getBanner replaces the list object rather than filling it.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    /**
     * -1 blocks paging: it is the value before any list has loaded and after a recommend or
     * attention page comes back empty; loading a tab's first page sets it back to 0.
     */
    private int currentPage = -1;
    private SharedPreferences sp;
    /**
     * Parsed in onCreate and read by every request and URL below for the user id and sex.
     */
    private User mLogin = null;
    private Gson gson = new Gson();
    private CommendAdapter commed_adapter;
    private ImageView circle_img;
    private Dialog mDialog;
    /**
     * Shared by all three tabs and handed to the adapter; each first load clears it, so only one
     * source's rows are held at a time.
     */
    private List<InfoBean> infoBeans = new ArrayList<>();
    private List<BannerBean> bannerBeans;
    private RelativeLayout top_layout;
    /**
     * Ids of the nearby users loaded since the nearby tab was last entered, sent with each nearby
     * request.
     */
    private String nearStr = "";
    /**
     * Id of the last radio button that loaded a list; 0 until the listener first fires, which
     * getBanner uses to decide whether to load recommends itself.
     */
    private int checkId = 0;
    /**
     * 1 recommend, 2 attention, 3 nearby; chooses the pull-up loader and lets late replies spot a
     * tab change.
     */
    private int type = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The signed-in user is stored as JSON under "login" in the "love" preferences.
        sp = getActivity().getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because the init methods look up their views from it.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.recommed_fragment, null);
        // Order matters: initBanner and initView look up the views that initListener, getBanner
        // and getCircle use afterwards.
        initBanner();
        initView();
        initListener();
        getBanner();
        getCircle();
        return view;
    }

    private void initView() {
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.commend_list);
        top_layout = (RelativeLayout) view.findViewById(R.id.top);
        // A sex of "1" or "2" picks one of two header colours; any other value keeps the layout's
        // own background.
        if ("1".equals(mLogin.getUser_sex())) {
            top_layout.setBackgroundColor(Color.parseColor("#6c84f7"));
        } else if ("2".equals(mLogin.getUser_sex())) {
            top_layout.setBackgroundColor(Color.parseColor("#FF3264"));
        }
        city_tv = (TextView) view.findViewById(R.id.city_tv);
        search_tv = (TextView) view.findViewById(R.id.search_tv);
        select_linear = (RadioGroup) view.findViewById(R.id.select_linear);
        commed_radio = (RadioButton) view.findViewById(R.id.commed_radio);
        gz_radio = (RadioButton) view.findViewById(R.id.gz_radio);
        near_radio = (RadioButton) view.findViewById(R.id.near_radio);
        circle_img = (ImageView) view.findViewById(R.id.circle_img);
        // The same sex value picks the matching colour selector for the three tab labels.
        if ("1".equals(mLogin.getUser_sex())) {
            commed_radio.setTextColor(getResources().getColorStateList(R.color.man_follow_check_seletor));
            gz_radio.setTextColor(getResources().getColorStateList(R.color.man_follow_check_seletor));
            near_radio.setTextColor(getResources().getColorStateList(R.color.man_follow_check_seletor));
        } else if ("2".equals(mLogin.getUser_sex())) {
            commed_radio.setTextColor(getResources().getColorStateList(R.color.follow_check_seletor));
            gz_radio.setTextColor(getResources().getColorStateList(R.color.follow_check_seletor));
            near_radio.setTextColor(getResources().getColorStateList(R.color.follow_check_seletor));
        }
        // This runs before initListener registers the listener, so it loads nothing; the first
        // recommend list comes from getBanner instead.
        commed_radio.setChecked(true);
        mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pull_wait));
        // Only pull-up does anything; pull-down has an empty handler.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before the first list arrives, or after the last page, the pull just ends the
                // refresh animation without a request.
                if (currentPage != -1) {
                    if (type == 1) {
                        initRefresh();
                    } else if (type == 2) {
                        initGzRefresh();
                    } else if (type == 3) {
                        initNearRefresh();
                    }
                } else {
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        });

        // The adapter goes on the inner ListView that the pull-to-refresh wrapper holds.
        commedView = mPullRefreshListView.getRefreshableView();
        commed_adapter = new CommendAdapter(getActivity(), infoBeans);
        commedView.setAdapter(commed_adapter);
        commedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomePageActivty.class);
                // The clicked position is one ahead of infoBeans, so position 1 opens the user at
                // index 0.
                intent.putExtra("uid", infoBeans.get(position - 1).getUser_id());
                intent.putExtra("title", infoBeans.get(position - 1).getUser_nicname());
                startActivity(intent);
            }
        });
    }

    private void initListener() {
        search_tv.setOnClickListener(this);
        city_tv.setOnClickListener(this);
        // type is set before the same-tab check so pull-ups follow the tab shown even when a check
        // does not reload it.
        select_linear.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.commed_radio:
                        type = 1;
                        if (checkId == R.id.commed_radio) {
                            return;
                        }
                        // Resets paging so the first pull-up on the new tab asks for page 1.
                        currentPage = 0;
                        checkId = R.id.commed_radio;
                        getCommed();
                        break;
                    case R.id.gz_radio:
                        type = 2;
                        if (checkId == R.id.gz_radio) {
                            return;
                        }
                        currentPage = 0;
                        checkId = R.id.gz_radio;
                        getAttention();
                        break;
                    case R.id.near_radio:
                        type = 3;
                        if (checkId == R.id.near_radio) {
                            return;
                        }
                        currentPage = 0;
                        // Entering the tab loads the first batch again, so no id is left out.
                        nearStr = "";
                        checkId = R.id.near_radio;
                        getNearby();
                        break;
                }
            }
        });
    }

    /**
     * Starts with the empty list_path; getBanner later swaps in the real URLs through update.
     */
    private void initBanner() {
        banner = (Banner) view.findViewById(R.id.banner);
        banner.setImageLoader(new MyLoader());
        banner.setImages(list_path);
        banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(this).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // String concatenation turns the current city name into text; it runs on every resume so a
        // city picked in CityPickerActivity shows on return.
        city_tv.setText("" + StringUtil.getCurrentCity(getActivity()).getName());
    }


    /**
     * Called straight from getBanner, not only through the tab listener, so it resets currentPage
     * itself; the wait dialog stays open until onPost closes it in finally.
     */
    private void getCommed() {
        currentPage = 0;
        mDialog = DialogThridUtils.showWaitDialog(getActivity(), false, false);
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                // The recommend list for the current city (picked with city_tv), starting at page "0".
                return UserService.getUserrecommend(getActivity(), mLogin.getUser_id(), StringUtil.getCurrentCity(getActivity()).getId(), "0");
            }

            @Override
            public void onPost(BaseResultBean bean) {
                try {
                    // A reply whose data is the string "null" means there are no results; its
                    // message is shown instead.
                    if (!"null".equals(bean.getData())) {
                        // The reply data is expected to already hold a list of InfoBean for this
                        // request.
                        List<InfoBean> beans = (List<InfoBean>) bean.getData();
                        infoBeans.clear();
                        infoBeans.addAll(beans);
                        commed_adapter.setData(infoBeans);
                    } else {
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Shown only while attached, so a reply after the user left breaks nothing.
                    if (getContext() != null) {
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } finally {
                    DialogThridUtils.closeDialog(mDialog);
                    mPullRefreshListView.onRefreshComplete();
                }

            }
        }.start();
    }

    /**
     * Loads the next recommend page and appends it to the list; only called from the pull-up
     * handler when type is 1.
     */
    private void initRefresh() {
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                // A page that came back empty earlier set -1, so no further request goes out.
                if (currentPage == -1) {
                    return null;
                }
                // The first load is page 0, so the first pull-up asks for page 1.
                currentPage += 1;
                return UserService.getUserrecommend(getActivity(), mLogin.getUser_id(), StringUtil.getCurrentCity(getActivity()).getId(), "" + currentPage);
            }

            @Override
            public void onPost(BaseResultBean bean) {
                try {
                    // A page that comes after the user switched tabs belongs to no list shown.
                    if (type != 1) {
                        // Returning here still runs the finally block, so the refresh animation
                        // always ends.
                        return;
                    }
                    if (!"null".equals(bean.getData())) {
                        List<InfoBean> beans = (List<InfoBean>) bean.getData();
                        infoBeans.addAll(beans);
                        commed_adapter.setData(infoBeans);
                    } else {
                        // An empty page ends paging until a tab is loaded again, and the user sees
                        // a "no more data" message.
                        currentPage = -1;
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    mPullRefreshListView.onRefreshComplete();
                }

            }
        }.start();
    }

    /**
     * First attention page, page "0", replacing whatever list was shown; the tab listener has
     * already set currentPage to 0.
     */
    private void getAttention() {
        mDialog = DialogThridUtils.showWaitDialog(getActivity(), false, false);
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                return UserService.getAttention_list(getActivity(), mLogin.getUser_id(), "0");
            }

            @Override
            public void onPost(BaseResultBean bean) {
                try {
                    if (!"null".equals(bean.getData())) {
                        List<InfoBean> beans = (List<InfoBean>) bean.getData();
                        infoBeans.clear();
                        infoBeans.addAll(beans);
                        commed_adapter.setData(infoBeans);
                    } else {
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    DialogThridUtils.closeDialog(mDialog);
                    mPullRefreshListView.onRefreshComplete();
                }

            }
        }.start();
    }

    /**
     * Appends the next attention page, using the same currentPage counter as the recommend tab,
     * which each tab switch resets to 0.
     */
    private void initGzRefresh() {
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                // Same stop rule as initRefresh: -1 means the last attention page was already
                // reached.
                if (currentPage == -1) {
                    return null;
                }
                currentPage += 1;
                return UserService.getAttention_list(getActivity(), mLogin.getUser_id(), "" + currentPage);
            }

            @Override
            public void onPost(BaseResultBean bean) {
                // A late reply after a tab switch only ends the refresh, leaving the other tab's
                // rows alone.
                if (type != 2) { // 已切换到别的列表
                    mPullRefreshListView.onRefreshComplete();
                    return;
                }
                if (!"null".equals(bean.getData())) {
                    List<InfoBean> beans = (List<InfoBean>) bean.getData();
                    infoBeans.addAll(beans);
                    commed_adapter.setData(infoBeans);
                } else {
                    // No more attention pages; further pull-ups end at once until a tab is
                    // reloaded.
                    currentPage = -1;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }
        }.start();
    }

    /**
     * First nearby batch for the current city, sent with nearStr, which the tab listener has just
     * emptied.
     */
    private void getNearby() {
        mDialog = DialogThridUtils.showWaitDialog(getActivity(), false, false);
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                // Nearby loading does not use page numbers; the request carries the ids loaded so
                // far instead.
                return UserService.getNearby_list(getActivity(), mLogin.getUser_id(), StringUtil.getCurrentCity(getActivity()).getId(), nearStr);
            }

            @Override
            public void onPost(BaseResultBean bean) {
                try {
                    if (!"null".equals(bean.getData())) {
                        List<InfoBean> beans = (List<InfoBean>) bean.getData();
                        infoBeans.clear();
                        infoBeans.addAll(beans);
                        for (int i = 0; i < infoBeans.size(); i++) {
                            // nearStr keeps every nearby user id loaded so far, each followed by a
                            // full-width comma; ids 7 and 9 give "7，9，". The tab listener clears it.
                            nearStr = nearStr + infoBeans.get(i).getUser_id() + "，";
                        }
                        commed_adapter.setData(infoBeans);
                    } else {
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    DialogThridUtils.closeDialog(mDialog);
                    mPullRefreshListView.onRefreshComplete();
                }

            }
        }.start();
    }

    /**
     * Next nearby batch: unlike the other tabs it replaces the rows shown rather than appending,
     * and it adds the new ids to nearStr for the next request.
     */
    private void initNearRefresh() {
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                // Sends every id shown since the tab was entered, so the growing nearStr reaches
                // each later request.
                return UserService.getNearby_list(getActivity(), mLogin.getUser_id(), StringUtil.getCurrentCity(getActivity()).getId(), nearStr);
            }

            @Override
            public void onPost(BaseResultBean bean) {
                if (type != 3) { // 已切换到别的列表
                    mPullRefreshListView.onRefreshComplete();
                    return;
                }
                if (!"null".equals(bean.getData())) {
                    List<InfoBean> beans = (List<InfoBean>) bean.getData();
                    infoBeans.clear();
                    infoBeans.addAll(beans);
                    // With nearStr at "7，9，" and a new batch holding id 11, it becomes "7，9，11，".
                    for (int i = 0; i < infoBeans.size(); i++) {
                        nearStr = nearStr + infoBeans.get(i).getUser_id() + "，";
                    }
                    commed_adapter.setData(infoBeans);
                } else {
                    // An empty batch keeps the current rows and leaves currentPage as it is, so
                    // later pull-ups still send a request.
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                mPullRefreshListView.onRefreshComplete();
            }
        }.start();
    }

    /**
     * Loads one activity image; the image view is made visible and clickable only when a reply
     * with data arrives.
     */
    private void getCircle() {
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                return UserService.getCircle(getActivity());
            }

            @Override
            public void onPost(BaseResultBean bean) {
                try {
                    if (!"null".equals(bean.getData())) {
                        CircleBean circleBean = (CircleBean) bean.getData();
                        ImageUtil.loadImage(getActivity(), circle_img, StringUtil.POST_URL_IMAGE + circleBean.getImg_url(), 0);
                        // The click listener below captures circleBean from this reply, so it
                        // opens the activity that was loaded.
                        circle_img.setVisibility(View.VISIBLE);
                        circle_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ActiveInfoActivty.class);
                                intent.putExtra("title", "活动详情");
                                intent.putExtra("activity_id", circleBean.getActivity_id());
                                // The page URL carries the activity id plus the user's sex and id
                                // as query values.
                                intent.putExtra("url", StringUtil.POST_URL + "index.php/Home/Api/huodong?activity_id=" + circleBean.getActivity_id() + "&&user_sex=" + mLogin.getUser_sex() + "&&user_id=" + mLogin.getUser_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }


    /**
     * Opens the details page for the tapped carousel slide; position indexes bannerBeans, which
     * list_path follows in the same order.
     */
    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActiveInfoActivty.class);
        intent.putExtra("title", "活动详情");
        intent.putExtra("activity_id", bannerBeans.get(position).getActivity_id());
        intent.putExtra("url", StringUtil.POST_URL + "index.php/Home/Api/huodong?activity_id=" + bannerBeans.get(position).getActivity_id() + "&&user_sex=" + mLogin.getUser_sex() + "&&user_id=" + mLogin.getUser_id());

        startActivity(intent);
    }

    /**
     * Both targets open a new screen; the city choice is picked up again in onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_tv:
                Intent city_intent = new Intent();
                city_intent.setClass(getActivity(), CityPickerActivity.class);
                startActivity(city_intent);
                break;
            case R.id.search_tv:
                Intent sea_Intent = new Intent();
                sea_Intent.setClass(getActivity(), SearchActivity.class);
                startActivity(sea_Intent);
                break;
        }
    }

    /**
     * Autoplay runs only between onStart and onStop, so the carousel does not turn while the
     * fragment is not started.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始自动轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * Loads each carousel entry; the paths are the URL strings from list_path, so the String cast
     * holds.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImageUtil.loadImage(context, imageView, (String) path, R.drawable.hd_zw_homebaner);
        }
    }

    /**
     * Loads the carousel, then starts the first recommend list in finally, so the list waits for
     * the banner reply.
     */
    private void getBanner() {
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {

                return UserService.getHomeBanner(getActivity());
            }

            @Override
            public void onPost(BaseResultBean bean) {
                try {
                    if (!"null".equals(bean.getData())) {
                        // Kept for OnBannerClick; a reply with an empty list leaves the carousel
                        // unchanged.
                        bannerBeans = (List<BannerBean>) bean.getData();
                        if (bannerBeans.size() > 0) {
                            // A fresh list is built and handed to update rather than clearing the
                            // one the banner was given.
                            list_path = new ArrayList<>();
                            for (BannerBean bannerBean : bannerBeans) {
                                list_path.add(StringUtil.POST_URL_IMAGE + bannerBean.getBanner_img());
                            }
                            banner.update(list_path);
                        }
                    }
                } catch (Exception e) {
                    // banner stays empty; the recommend list still loads below
                } finally {
                    // Runs whether the banner request succeeded or failed, so the recommend list
                    // loads after the banner reply, unless the user has picked a tab meanwhile,
                    // which loaded its own list.
                    if (checkId == 0) {
                        getCommed();
                    }
                }
            }
        }.start();
    }
}
