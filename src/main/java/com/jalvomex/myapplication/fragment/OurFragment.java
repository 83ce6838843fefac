/*
 * Shows the signed-in user's profile screen and routes its rows to other screens. onCreate parses
 * the cached login from the "love" preferences into mLogin, onCreateView binds the views and tints
 * them by the cached sex code, and every onResume fetches fresh profile data through UserService
 * and hands it to initData to fill the header, counters and open checkbox. Clicks on the rows go
 * through one onClick switch that starts activities, mostly passing ids taken from mLogin. mLogin
 * must be set before any view is built, because initView, every request and several click cases
 * read it. The two background requests share mDialog for their wait dialog.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.AttentionActivity;
import com.jalvomex.myapplication.activity.AuthenticationActivity;
import com.jalvomex.myapplication.activity.BrowseHistoryActivity;
import com.jalvomex.myapplication.activity.FansActivity;
import com.jalvomex.myapplication.activity.FriendCircleActivity;
import com.jalvomex.myapplication.activity.HelpActivity;
import com.jalvomex.myapplication.activity.HomePageActivty;
import com.jalvomex.myapplication.activity.IntegrateActivity;
import com.jalvomex.myapplication.activity.LoginActivity;
import com.jalvomex.myapplication.activity.MyActiveActivity;
import com.jalvomex.myapplication.activity.MyGiftActivity;
import com.jalvomex.myapplication.activity.MyWebActivity;
import com.jalvomex.myapplication.activity.PersonInfoActivity;
import com.jalvomex.myapplication.activity.PhotoActivity;
import com.jalvomex.myapplication.activity.RegistActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.BaseInfoBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.GlideCircleWithBorder;
import com.jalvomex.myapplication.util.StringUtil;

/**
 * Implements the click interface itself so that initListener can pass this as the listener for the
 * person_info row, next to the ButterKnife wiring.
 */
public class OurFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RelativeLayout info_layout;
    private ImageView head_iv;
    private TextView name_tv,aid_tv;
    private CheckBox checkbox;
    /**
     * Holds the wait dialog of the most recent request; user_info and setUserOpen both assign it,
     * and each onPost closes whichever dialog the field refers to when it runs.
     */
    private Dialog mDialog;
    /**
     * Preferences file "love", whose "login" key stores the User as JSON; the logout case
     * overwrites that key with an empty string.
     */
    private SharedPreferences sp;
    /**
     * Parsed only once, in onCreate, so ids, nickname and head passed to other screens come from
     * the cache at creation, not from the data refreshed in onResume.
     */
    private User mLogin = null;
    private Gson gson = new Gson();
    private Unbinder mUnBinder;

    @BindView(R.id.frind_circle)
    RelativeLayout frindCircle;
    @BindView(R.id.my_home)
    TextView myHome;
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.iv_03)
    ImageView iv03;
    @BindView(R.id.iv_04)
    ImageView iv04;
    @BindView(R.id.iv_05)
    ImageView iv05;
    @BindView(R.id.iv_06)
    ImageView iv06;
    @BindView(R.id.iv_07)
    ImageView iv07;
    @BindView(R.id.iv_08)
    ImageView iv08;
    @BindView(R.id.iv_09)
    ImageView iv09;
    @BindView(R.id.iv_10)
    ImageView iv10;
    @BindView(R.id.sex_age_tv)
    TextView sexAgeTv;
    @BindView(R.id.xz_tv)
    TextView xzTv;
    @BindView(R.id.fs_tv)
    TextView fsTv;
    @BindView(R.id.qm_tv)
    TextView qmTv;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.fs_linear)
    LinearLayout fsLinear;
    @BindView(R.id.gz_linear)
    LinearLayout gzLinear;
    @BindView(R.id.lw_linear)
    LinearLayout lwLinear;
    @BindView(R.id.lw_num)
    TextView lwNum;
    @BindView(R.id.gz_num)
    TextView gzNum;
    @BindView(R.id.mygift_linear)
    RelativeLayout mygiftLinear;
    @BindView(R.id.iv_100)
    ImageView iv100;
    @BindView(R.id.photo_layout)
    RelativeLayout photoLayout;
    @BindView(R.id.authen_layout)
    RelativeLayout authenLayout;
    @BindView(R.id.safe_linear)
    RelativeLayout safeLinear;
    @BindView(R.id.browse_linear)
    RelativeLayout browseLinear;
    @BindView(R.id.help_layout)
    RelativeLayout helpLayout;
    @BindView(R.id.myactive_layout)
    RelativeLayout myactiveLayout;
    @BindView(R.id.integrate_layout)
    RelativeLayout integrateLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getActivity().getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin= gson.fromJson(sp.getString("login", ""),User.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to its
        // container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.our_fragment, null);
        ButterKnife.bind(getActivity());
        // This fills the @BindView fields from the inflated view. initView reads iv01..iv10,
        // logout and the counters, so it must run after this call. onDestroyView releases it.
        mUnBinder = ButterKnife.bind(this,view);
        // initView must run before initListener, because the listeners are set on info_layout and
        // checkbox, which initView looks up.
        initView();
        initListener();
        return view;
    }

    /**
     * Looks up five views by id on top of the ButterKnife fields, then picks the icon set and
     * accent colour from the cached login's sex code, not from server data.
     */
    private void initView() {
        info_layout= (RelativeLayout) view.findViewById(R.id.person_info);
        head_iv= (ImageView) view.findViewById(R.id.info_head);
        name_tv= (TextView) view.findViewById(R.id.name);
        aid_tv= (TextView) view.findViewById(R.id.aid_tv);
        checkbox= (CheckBox) view.findViewById(R.id.checkbox);

        // Code "1" selects the drawables with the _l suffix, the man photo, the man logout
        // background and the colour #6c84f7 for the counters.
        if("1".equals(mLogin.getUser_sex())){
            iv01.setBackgroundResource(R.drawable.my_icon01_l);
            iv02.setBackgroundResource(R.drawable.my_icon02_l);
            iv03.setBackgroundResource(R.drawable.my_icon03_l);
            iv04.setBackgroundResource(R.drawable.my_icon04_l);
            iv05.setBackgroundResource(R.drawable.my_icon05_l);
            iv06.setBackgroundResource(R.drawable.my_icon06_l);
            iv07.setBackgroundResource(R.drawable.my_icon07_l);
            iv08.setBackgroundResource(R.drawable.my_icon08_l);
            iv09.setBackgroundResource(R.drawable.my_icon09_l);
            iv10.setBackgroundResource(R.drawable.my_icon10_l);
            iv100.setBackgroundResource(R.drawable.photo_man);
            logout.setBackgroundResource(R.drawable.man_logout_back);
            fsTv.setTextColor(Color.parseColor("#6c84f7"));
            gzNum.setTextColor(Color.parseColor("#6c84f7"));
            lwNum.setTextColor(Color.parseColor("#6c84f7"));
        }else if("2".equals(mLogin.getUser_sex())){
            iv01.setBackgroundResource(R.drawable.my_icon01);
            iv02.setBackgroundResource(R.drawable.my_icon02);
            iv03.setBackgroundResource(R.drawable.my_icon03);
            iv04.setBackgroundResource(R.drawable.my_icon04);
            iv05.setBackgroundResource(R.drawable.my_icon05);
            iv06.setBackgroundResource(R.drawable.my_icon06);
            iv07.setBackgroundResource(R.drawable.my_icon07);
            iv08.setBackgroundResource(R.drawable.my_icon08);
            iv09.setBackgroundResource(R.drawable.my_icon09);
            iv10.setBackgroundResource(R.drawable.my_icon10);
            iv100.setBackgroundResource(R.drawable.photo_woman);
            logout.setBackgroundResource(R.drawable.logout_back);
            fsTv.setTextColor(Color.parseColor("#fc3b66"));
            gzNum.setTextColor(Color.parseColor("#fc3b66"));
            lwNum.setTextColor(Color.parseColor("#fc3b66"));
        }
    }

    private void initListener() {
        info_layout.setOnClickListener(this);
        // The label is flipped to match the new checked state before the request is sent. The
        // request carries only the user id, not the checked state, and the next onResume resets
        // label and state from the server through initData.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkbox.isChecked()){
                    checkbox.setText("开启");
                }else{
                    checkbox.setText("关闭");
                }
                setUserOpen();
            }
        });
    }

    /**
     * This one handler serves two sources. The ids in the annotation are wired by ButterKnife,
     * while person_info reaches it only through the listener set in initListener.
     */
    @Override
    @OnClick({R.id.authen_layout,R.id.photo_layout, R.id.mygift_linear, R.id.lw_linear, R.id.myactive_layout, R.id.fs_linear,R.id.gz_linear,
            R.id.help_layout,R.id.logout,R.id.safe_linear,R.id.browse_linear,R.id.my_home,R.id.integrate_layout,R.id.frind_circle})

    public void onClick(View view) {
        // One Intent serves every case; each case sets its target class and extras before starting
        // it.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.person_info:
                intent.setClass(getActivity(),PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.fs_linear:
                intent.setClass(getActivity(),FansActivity.class);
                startActivity(intent);
                break;
            case R.id.gz_linear:
                intent.setClass(getActivity(),AttentionActivity.class);
                startActivity(intent);
                break;
            // The gift row and the lw_linear counter open the same screen with the same title and
            // user_id extras.
            case R.id.mygift_linear:
                intent.setClass(getActivity(),MyGiftActivity.class);
                intent.putExtra("title","我的礼物");
                intent.putExtra("user_id",mLogin.getUser_id());
                startActivity(intent);
                break;
            case R.id.help_layout:
                intent.setClass(getActivity(),HelpActivity.class);
                startActivity(intent);
                break;
            // The login screen is started first, then the cached login is blanked with commit,
            // which writes synchronously before returning, so a later read of "login" sees the
            // empty value. Then the NIM session is logged out and the host activity finishes.
            case R.id.logout:
                Intent intent1=new Intent(getActivity(),LoginActivity.class);
                startActivity(intent1);
                SharedPreferences.Editor editor=sp.edit();
                editor.putString("login","");
                editor.commit();
                NIMClient.getService(AuthService.class).logout();
                getActivity().finish();
                break;
            case R.id.lw_linear:
                intent.setClass(getActivity(),MyGiftActivity.class);
                intent.putExtra("title","我的礼物");
                intent.putExtra("user_id",mLogin.getUser_id());
                startActivity(intent);
                break;
            case R.id.photo_layout:
                intent.setClass(getActivity(),PhotoActivity.class);
                startActivity(intent);
                break;
            // This screen takes the id under the key "uid", not "user_id", along with an empty
            // title.
            case R.id.my_home:
                intent.setClass(getActivity(),HomePageActivty.class);
                intent.putExtra("uid",mLogin.getUser_id());
                intent.putExtra("title","");
                startActivity(intent);
                break;
            case R.id.myactive_layout:
                intent.setClass(getActivity(),MyActiveActivity.class);
                startActivity(intent);
                break;
            // Nickname and head come from the cached login, so edits the server returned in
            // onResume are not passed along.
            case R.id.frind_circle:
                intent.setClass(getActivity(),FriendCircleActivity.class);
                intent.putExtra("user_id",mLogin.getUser_id());
                intent.putExtra("name",mLogin.getUser_nicname());
                intent.putExtra("head",mLogin.getUser_head());
                startActivity(intent);
                break;
            case R.id.authen_layout:
                intent.setClass(getActivity(),AuthenticationActivity.class);
                startActivity(intent);
                break;
            // Opens the web screen with a fixed title and a fixed page address.
            case R.id.safe_linear:
                intent.setClass(getActivity(),MyWebActivity.class);
                intent.putExtra("title","安全中心");
                intent.putExtra("url","http://test.example/index.php/Home/Api/anquan.html");
                startActivity(intent);
                break;
            case R.id.browse_linear:
                intent.setClass(getActivity(),BrowseHistoryActivity.class);
                startActivity(intent);
                break;
            // Two specific user ids, "535" and "536", open RegistActivity and finish the host
            // activity. Every other id opens IntegrateActivity and keeps the host.
            case R.id.integrate_layout:
                if("535".equals(mLogin.getUser_id())){
                    intent.setClass(getActivity(), RegistActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else if("536".equals(mLogin.getUser_id())){
                    intent.setClass(getActivity(), RegistActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    intent.setClass(getActivity(),IntegrateActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * The profile is refetched each time the fragment resumes, for example when the user comes
     * back from a screen opened here, not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        user_info();
    }

    //个人中心
    private void user_info() {
        mDialog = DialogThridUtils.showWaitDialog(getActivity(),false,false);
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                // The fetch uses the id from the cached login, so it always asks for the user who
                // was logged in when the fragment was created.
                return UserService.getUser_info(getActivity(),mLogin.getUser_id());
            }

            @Override
            public void onPost(BaseResultBean result) {
                try {
                    // Data equal to the string "null" is ignored without a message. Non-null data
                    // is cast to BaseInfoBean and applied. Null data shows the server message
                    // instead.
                    if (!"null".equals(result.getData())){
                        if (((BaseInfoBean) result.getData())!=null){
                            BaseInfoBean baseInfoBean= (BaseInfoBean) result.getData();
                            initData(baseInfoBean);
                        }else{
                            Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // A failed cast or a null result lands here and is only printed; the finally
                    // block still closes the dialog on every path.
                    e.printStackTrace();
                } finally {
                    DialogThridUtils.closeDialog(mDialog);
                }
            }
        }.start();
    }
    /**
     * Sends the open toggle for the cached user id and shows whatever message the server returns.
     */
    private void setUserOpen() {
        mDialog = DialogThridUtils.showWaitDialog(getActivity(),false,false);
        new AsyncTaskService(getActivity(), null) {
            @Override
            public BaseResultBean doInBack() {
                return UserService.getUserOpen(getActivity(),mLogin.getUser_id());
            }

            @Override
            public void onPost(BaseResultBean result) {
                // The dialog is closed before the context check, so it is dismissed even when no
                // toast can be shown.
                DialogThridUtils.closeDialog(mDialog);
                // After the user has left the screen there is no context left to show it in.
                if (getContext() != null) {
                    Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
    /**
     * Fills the header from the server bean. The avatar is only requested while a context exists.
     * The URL is StringUtil.POST_URL_IMAGE followed by the bean's head path; my_zwhead shows while
     * it loads and if it fails, and the image is cropped to a circle with a 2-unit white border.
     */
    private void initData(BaseInfoBean baseInfoBean) {
        if(getContext()!=null){
            Glide.with(getActivity()).load(StringUtil.POST_URL_IMAGE+baseInfoBean.getUser_head())
                    .apply(new RequestOptions()
                            .error(getActivity().getResources().getDrawable(R.drawable.my_zwhead))
                            .placeholder(R.drawable.my_zwhead)
                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideCircleWithBorder(getActivity(), 2, Color.parseColor("#ffffff")))
                    )
                    .into(head_iv);
        }

        // The codes are compared null-safe, so a field the server leaves null does not stop the
        // views after it from being filled.
        if(TextUtils.isEmpty(baseInfoBean.getUser_nicname())){
            // INVISIBLE keeps the name's space in the layout, unlike the constellation view below,
            // which is collapsed with GONE.
            name_tv.setVisibility(View.INVISIBLE);
        }else{
            name_tv.setVisibility(View.VISIBLE);
            name_tv.setText(baseInfoBean.getUser_nicname());
        }
        // The aid is appended as it comes; an aid of 1024 shows "ID:1024", and a null aid shows
        // "ID:null".
        aid_tv.setText("ID:"+baseInfoBean.getUser_aid());
        // Only "2" picks the girl background; every other value, null included, gets the boy
        // background. The age text is set the same way in both branches.
        if("2".equals(baseInfoBean.getUser_sex())){
            sexAgeTv.setBackgroundResource(R.drawable.gender_bg_girl);
            sexAgeTv.setText(baseInfoBean.getUser_age());
        }else{
            sexAgeTv.setBackgroundResource(R.drawable.gender_bg_boy);
            sexAgeTv.setText(baseInfoBean.getUser_age());
        }
        if(TextUtils.isEmpty(baseInfoBean.getUser_constellation())){
            xzTv.setVisibility(View.GONE);
        }else{
            xzTv.setVisibility(View.VISIBLE);
            xzTv.setText(baseInfoBean.getUser_constellation());
        }
        // A null or empty signature shows the placeholder text; otherwise the signature is shown
        // after a fixed prefix.
        if (TextUtils.isEmpty(baseInfoBean.isUser_signature())){
            qmTv.setText("还没有签名哦~ ");
        }else {
            qmTv.setText("个性签名: "+baseInfoBean.isUser_signature());
        }

        // The three counters are filled from the bean's f, a and g counts, in that order.
        fsTv.setText(baseInfoBean.getF_count());
        gzNum.setText(baseInfoBean.getA_count());
        lwNum.setText(baseInfoBean.getG_count());
        // setChecked does not fire the checkbox's click listener, so syncing here sends no
        // setUserOpen request. Values other than "1" and "2" leave the checkbox as it was.
        if ("1".equals(baseInfoBean.getUser_open())){
            checkbox.setText("开启");
            checkbox.setChecked(true);
        }else if ("2".equals(baseInfoBean.getUser_open())){
            checkbox.setText("关闭");
            checkbox.setChecked(false);
        }
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView; the next onCreateView binds the new
     * view again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnBinder.unbind();
    }
}
