/*
 * Shows one user's profile page and the actions a viewer can take on it: follow with a star level,
 * send a gift, chat, share the app to WeChat, report, block, browse the album, or change one's own
 * cover image. onCreate reads the logged-in user from preferences, works out the profile id,
 * builds the menu and views, then calls getMypage, whose callback stores homeBeans and draws the
 * page with initData. Most server calls go through AsyncTaskService: each shows a wait dialog in
 * the shared mDialog field and closes it in onPost. Follow and gift successes call getMypage
 * again, so the page is redrawn from fresh data. The cover upload runs on its own thread and
 * returns to the UI through the handler.
 */
package com.jalvomex.myapplication.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.GiftAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.CoverImgBean;
import com.jalvomex.myapplication.bean.FriendBean;
import com.jalvomex.myapplication.bean.GiftBean;
import com.jalvomex.myapplication.bean.GiftListBean;
import com.jalvomex.myapplication.bean.GoldBean;
import com.jalvomex.myapplication.bean.HomeBean;
import com.jalvomex.myapplication.bean.PhotoBean;
import com.jalvomex.myapplication.bean.PopMenuMoreItem;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.DialogUtil;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;
import com.jalvomex.myapplication.util.Util;
import com.jalvomex.myapplication.view.GiftDialogView;
import com.jalvomex.myapplication.view.PopMenuMore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements OnClickListener so one switch handles the page's own buttons, and IWXAPIEventHandler
 * so the activity can be passed to handleIntent in ShareAppDialog; both WeChat callbacks at the
 * end do nothing.
 */
public class HomePageActivty extends BaseActivity implements OnClickListener ,IWXAPIEventHandler {
    private LinearLayout back_btn;
    private LinearLayout more;
    /**
     * These ButterKnife-bound views are bound in onCreate, before initView reads them, and
     * initView then colors them by the viewer's sex.
     */
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.gift_left)
    ImageView giftLeft;
    @BindView(R.id.msg_left)
    ImageView msgLeft;
    @BindView(R.id.view02)
    View view02;
    @BindView(R.id.view03)
    View view03;
    @BindView(R.id.view04)
    View view04;
    @BindView(R.id.view05)
    View view05;
    private ImageView top_Image;
    private TextView name_tv;
    private TextView sex_age_tv;
    private TextView qm_tv;
    private TextView info_tv;
    private TextView state_tv;
    private TextView work_tv;
    private TextView xz_tv;
    private LinearLayout frind_layout;
    private TextView house_tv;
    private TextView child_tv;
    private TextView sx_tv;
    private TextView friend_count;
    private TextView con_age;
    private TextView con_high;
    private TextView con_aduc;
    private TextView con_state;
    private TextView con_work;
    private TextView gif_count;
    private LinearLayout gift_layout;
    private LinearLayout recFriend;
    private LinearLayout rec_friend;
    private LinearLayout rec_gift;
    private TextView gz_img;
    private LinearLayout send_message;
    private LinearLayout bottom;
    private TextView title_tv;
    /**
     * Preferences file "love" holds the logged-in user as JSON under "login"; onCreate parses it
     * into mLogin, and most methods read its id, sex or level.
     */
    private SharedPreferences sp;
    private User mLogin;
    private Gson gson = new Gson();
    private PopMenuMore mMenu;
    /**
     * Last profile loaded by getMypage. Each getMypage callback resets it to null before parsing,
     * so it stays null after a failed load. The rec_friend, rec_gift and send_message clicks read
     * it.
     */
    private HomeBean homeBeans = null;
    private String uuid = ""; // 他人主页的uuid
    private TextView send_gift;
    /**
     * Share dialog; ShareAppDialog builds a new one each time, and the menu shows it right after.
     */
    private Dialog dialog;
    private LinearLayout success_layout;
    /**
     * Follow dialog, built once in initAttention. gz_img shows it, and the follow callback
     * dismisses it on success.
     */
    private Dialog suc_dialog;
    private String title;
    private PagerContainer container;
    private GiftAdapter adapter;
    /**
     * Gift catalogue behind the gift dialog's grid. The grid's item click reads the gift id from
     * this list at the clicked position, so it must match what the adapter shows.
     */
    private List<GiftListBean> gifsBean = new ArrayList<>();
    private TextView integragte_tv;
    private GiftDialogView dialogView;
    /**
     * Wait dialog of the latest request; each request method stores its dialog here and closes the
     * stored one in its onPost.
     */
    private Dialog mDialog;
    /**
     * Star level chosen in the follow dialog; 0 means no star has been picked yet, and the confirm
     * button refuses to send in that case.
     */
    private int attentionStar = 0;
    private IWXAPI api;
    /**
     * WeChat scene (chat or timeline) set by the share button that was tapped, just before the
     * request that reads it is built.
     */
    private int mTargetScene = 0;
    private List<LocalMedia> mids = new ArrayList<>();

    /**
     * Created on the main thread as a field of the activity, so handleMessage runs there. The
     * upload thread in update posts what == 1 with a CoverImgBean under "bean", and this loads the
     * new cover into top_Image.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    CoverImgBean bean = (CoverImgBean) data.getSerializable("bean");
                    ImageUtil.loadImage(HomePageActivty.this, top_Image, StringUtil.POST_URL_IMAGE + bean.getCover_img(), R.drawable.dynamic_zw_bigimg);
                    break;
            }
        }
    };
    /**
     * Album image paths. getPhoto clears and refills this same list and then passes it to a new
     * MyPagerAdapter.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks the annotated views up in
        // the inflated layout.
        setContentView(R.layout.home_page);
        ButterKnife.bind(this);
        sp = getSharedPreferences("love", Context.MODE_PRIVATE);
        String login = sp.getString("login", "");
        mLogin = gson.fromJson(login, User.class);
        Intent intent = getIntent();

        // the uid may carry an "xxai" prefix that is stripped here
        String mUid = intent.getStringExtra("uid");
        // The "uid" extra must be present, or contains fails on null. replace removes every
        // "xxai", for example "xxai1024" becomes "1024".
        if (mUid.contains("xxai")) {
            uuid = mUid.replace("xxai", "");
        } else {
            uuid = mUid;
        }

        // The title is read before initView, because initAttention inside it writes the title into
        // the follow dialog.
        title = intent.getStringExtra("title");
        initMenu();
        initView();
        if ("".equals(title)) {
            title_tv.setText("个人主页");
        } else {
            title_tv.setText(title+"的个人主页");
        }
        // Passes the field value; getMypage's parameter of the same name shadows the field.
        getMypage(uuid);

    }

    /**
     * Fills every section of the page from a loaded HomeBean: basic data, details, partner
     * conditions, gifts and the latest moment. The server sends most choices as code strings such
     * as "1" to "7", which are mapped to Chinese labels; null or an unknown code shows 未设置 in most
     * branches. It empties the gift and moment containers before drawing, so a reload after a
     * follow or a gift does not duplicate them.
     */
    private void initData(HomeBean homeBean) {
        ImageUtil.loadImage(HomePageActivty.this, top_Image, StringUtil.POST_URL_IMAGE + homeBean.getCover().getCover_img(), R.drawable.dynamic_zw_bigimg);
        name_tv.setText(homeBean.getBasic().getUser_nicname());
        // Sex "2" gets the girl badge and any other value the boy badge; the badge text is the age
        // either way.
        if (homeBean.getBasic().getUser_sex().equals("2")) {
            sex_age_tv.setBackgroundResource(R.drawable.gender_bg_girl);
            sex_age_tv.setText(homeBean.getBasic().getUser_age());
        } else {
            sex_age_tv.setBackgroundResource(R.drawable.gender_bg_boy);
            sex_age_tv.setText(homeBean.getBasic().getUser_age());
        }
        if (homeBean.getBasic().getUser_signature() == null) {
            qm_tv.setText("个性签名：");
        } else {
            qm_tv.setText("个性签名："+homeBean.getBasic().getUser_signature());
        }
        // The viewer's own page hides the bottom action bar, the follow button and the more menu.
        // Only someone else's page gets the gift and message click listeners, which initView does
        // not set.
        if (uuid.equals(mLogin.getUser_id())) {
            bottom.setVisibility(View.GONE);
            gz_img.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
            gz_img.setVisibility(View.VISIBLE);
            // user_gz "1" means the profile is already followed, so the followed style is shown
            // and the button is left with no click listener.
            if ("1".equals(homeBean.getBasic().getUser_gz())) {
                gz_img.setBackgroundResource(R.drawable.dynamic_btn_foucs_s);
                gz_img.setOnClickListener(null);
            } else {
                // The unfollowed style follows the viewer's sex, not the profile's: "1" gets the
                // blue variant.
                if ("1".equals(mLogin.getUser_sex())) {
                    gz_img.setBackgroundResource(R.drawable.dynamic_btn_foucs_n_l);
                } else {
                    gz_img.setBackgroundResource(R.drawable.dynamic_btn_foucs_n);
                }
                gz_img.setOnClickListener(this);
            }
            send_gift.setOnClickListener(this);
            send_message.setOnClickListener(this);
            more.setVisibility(View.VISIBLE);
        }

        // Height codes run from 1 to 6. For example "3" gives 161 ~ 170cm, while "7" or null gives
        // 未设置.
        String height = "";
        if (homeBean.getBasic().getUser_height() != null) {
            if (homeBean.getBasic().getUser_height().equals("1")) {
                height = "150cm以下";
            } else if (homeBean.getBasic().getUser_height().equals("2")) {
                height = "151 ~ 160cm";
            } else if (homeBean.getBasic().getUser_height().equals("3")) {
                height = "161 ~ 170cm";
            } else if (homeBean.getBasic().getUser_height().equals("4")) {
                height = "171 ~ 180cm";
            } else if (homeBean.getBasic().getUser_height().equals("5")) {
                height = "181 ~ 190cm";
            } else if (homeBean.getBasic().getUser_height().equals("6")) {
                height = "190cm以上";
            } else {
                height = "未设置";
            }
        } else {
            height = "未设置";
        }

        // Education codes run from 1 to 5; "4" gives 本科, and anything else gives 未设置.
        String educatio = "";
        if (homeBean.getBasic().getUser_education() != null) {
            if (homeBean.getBasic().getUser_education().equals("1")) {
                educatio = "初中及以下";
            } else if (homeBean.getBasic().getUser_education().equals("2")) {
                educatio = "高中（中专）";
            } else if (homeBean.getBasic().getUser_education().equals("3")) {
                educatio = "大专";
            } else if (homeBean.getBasic().getUser_education().equals("4")) {
                educatio = "本科";
            } else if (homeBean.getBasic().getUser_education().equals("5")) {
                educatio = "硕士及以上";
            } else {
                educatio = "未设置";
            }
        } else {
            educatio = "未设置";
        }
        // Income codes run from 1 to 7; "1" gives 2000及以下, "7" gives 8000以上.
        String income = "";
        if (homeBean.getBasic().getUser_income() != null) {
            if (homeBean.getBasic().getUser_income().equals("1")) {
                income = "2000及以下";
            } else if (homeBean.getBasic().getUser_income().equals("2")) {
                income = "3000~4000";
            } else if (homeBean.getBasic().getUser_income().equals("3")) {
                income = "4000~5000";
            } else if (homeBean.getBasic().getUser_income().equals("4")) {
                income = "5000~6000";
            } else if (homeBean.getBasic().getUser_income().equals("5")) {
                income = "6000~7000";
            } else if (homeBean.getBasic().getUser_income().equals("6")) {
                income = "7000~8000";
            } else if (homeBean.getBasic().getUser_income().equals("7")) {
                income = "8000以上";
            } else {
                income = "未设置";
            }
        } else {
            income = "未设置";
        }

        // City, height, education and income are joined on one line with two spaces between them;
        // the city is printed as it comes.
        info_tv.setText(homeBean.getBasic().getUser_name_city() + "  " + height + "  " + educatio + "  " + income);


        String marriage = "";
        // Code "1" also shows 未设置, "2" is 未婚 and "3" is 离异.
        if (homeBean.getInfo().getUser_marital_status() != null) {
            if (homeBean.getInfo().getUser_marital_status().equals("1")) {
                marriage = "未设置";
            } else if (homeBean.getInfo().getUser_marital_status().equals("2")) {
                marriage = "未婚";
            } else if (homeBean.getInfo().getUser_marital_status().equals("3")) {
                marriage = "离异";
            } else {
                marriage = "未设置";
            }
        } else {
            marriage = "未设置";
        }
        state_tv.setText(marriage);
        work_tv.setText(homeBean.getInfo().getUser_work());
        xz_tv.setText(homeBean.getInfo().getUser_constellation());
        // Only "1" and "2" have labels; null gives 未设置, and any other code leaves the text empty.
        String house = "";
        if (homeBean.getInfo().getUser_house() != null) {
            if (homeBean.getInfo().getUser_house().equals("1")) {
                house = "未购房";
            } else if (homeBean.getInfo().getUser_house().equals("2")) {
                house = "已购房";
            }
        } else {
           house = "未设置";
        }
        house_tv.setText(house);
        String children = "";
        if (homeBean.getInfo().getUser_children() != null) {
            if (homeBean.getInfo().getUser_children().equals("1")) {
                children = "无孩";
            } else if (homeBean.getInfo().getUser_children().equals("2")) {
                children = "有孩";
            } else {
                children = "未设置";
            }
        } else {
            children = "未设置";
        }
        child_tv.setText(children);
        String animals = "";
        // Zodiac codes 1 to 12 follow the usual cycle order from 鼠 to 猪; "5" gives 龙.
        if (homeBean.getInfo().getUser_zodiac() != null) {
            if (homeBean.getInfo().getUser_zodiac().equals("1")) {
                animals = "鼠";
            } else if (homeBean.getInfo().getUser_zodiac().equals("2")) {
                animals = "牛";
            } else if (homeBean.getInfo().getUser_zodiac().equals("3")) {
                animals = "虎";
            } else if (homeBean.getInfo().getUser_zodiac().equals("4")) {
                animals = "兔";
            } else if (homeBean.getInfo().getUser_zodiac().equals("5")) {
                animals = "龙";
            } else if (homeBean.getInfo().getUser_zodiac().equals("6")) {
                animals = "蛇";
            } else if (homeBean.getInfo().getUser_zodiac().equals("7")) {
                animals = "马";
            } else if (homeBean.getInfo().getUser_zodiac().equals("8")) {
                animals = "羊";
            } else if (homeBean.getInfo().getUser_zodiac().equals("9")) {
                animals = "猴";
            } else if (homeBean.getInfo().getUser_zodiac().equals("10")) {
                animals = "鸡";
            } else if (homeBean.getInfo().getUser_zodiac().equals("11")) {
                animals = "狗";
            } else if (homeBean.getInfo().getUser_zodiac().equals("12")) {
                animals = "猪";
            } else {
                animals = "未设置";
            }
        } else {
            animals = "未设置";
        }
        sx_tv.setText(animals);
        // 择偶需求
        String age = "";
        // Partner-condition age codes run from 1 to 8; "3" gives 25 ~ 30岁.
        if (homeBean.getCond().getCondition_age() != null) {
            if (homeBean.getCond().getCondition_age().equals("1")) {
                age = "20岁以下";
            } else if (homeBean.getCond().getCondition_age().equals("2")) {
                age = "20 ~ 24岁";
            } else if (homeBean.getCond().getCondition_age().equals("3")) {
                age = "25 ~ 30岁";
            } else if (homeBean.getCond().getCondition_age().equals("4")) {
                age = "31 ~ 34岁";
            } else if (homeBean.getCond().getCondition_age().equals("5")) {
                age = "35 ~ 40岁";
            } else if (homeBean.getCond().getCondition_age().equals("6")) {
                age = "41 ~ 45岁";
            } else if (homeBean.getCond().getCondition_age().equals("7")) {
                age = "46 ~ 50岁";
            } else if (homeBean.getCond().getCondition_age().equals("8")) {
                age = "50岁以上";
            } else {
                age = "未设置";
            }
        } else {
            age = "未设置";
        }
        con_age.setText(age);
        String cheight = "";
        // Uses the same height table as the profile's own height above.
        if (homeBean.getCond().getCondition_height() != null) {
            if (homeBean.getCond().getCondition_height().equals("1")) {
                cheight = "150cm以下";
            } else if (homeBean.getCond().getCondition_height().equals("2")) {
                cheight = "151 ~ 160cm";
            } else if (homeBean.getCond().getCondition_height().equals("3")) {
                cheight = "161 ~ 170cm";
            } else if (homeBean.getCond().getCondition_height().equals("4")) {
                cheight = "171 ~ 180cm";
            } else if (homeBean.getCond().getCondition_height().equals("5")) {
                cheight = "181 ~ 190cm";
            } else if (homeBean.getCond().getCondition_height().equals("6")) {
                cheight = "190cm以上";
            } else {
                cheight = "未设置";
            }
        } else {
            cheight = "未设置";
        }
        con_high.setText(cheight);
        String caduc = "";
        if (homeBean.getCond().getCondition_education() != null) {
            if (homeBean.getCond().getCondition_education().equals("1")) {
                caduc = "初中及以下";
            } else if (homeBean.getCond().getCondition_education().equals("2")) {
                caduc = "高中（中专）";
            } else if (homeBean.getCond().getCondition_education().equals("3")) {
                caduc = "大专";
            } else if (homeBean.getCond().getCondition_education().equals("4")) {
                caduc = "本科";
            } else if (homeBean.getCond().getCondition_education().equals("5")) {
                caduc = "硕士及以上";
            } else {
                caduc = "未设置";
            }
        } else {
            caduc = "未设置";
        }
        con_aduc.setText(caduc);
        String cmarital = "";
        // Same codes as the profile's marital status, but "3" reads 离婚 here.
        if (homeBean.getCond().getCondition_marital_status() != null) {
            if (homeBean.getCond().getCondition_marital_status().equals("1")) {
                cmarital = "未设置";
            } else if (homeBean.getCond().getCondition_marital_status().equals("2")) {
                cmarital = "未婚";
            } else if (homeBean.getCond().getCondition_marital_status().equals("3")) {
                cmarital = "离婚";
            } else {
                cmarital = "未设置";
            }
        } else {
            cmarital = "未设置";
        }
        con_state.setText(cmarital);
        // The wanted occupation is hidden entirely when null, rather than showing 未设置.
        if (homeBean.getCond().getUser_work() == null) {
            con_work.setVisibility(View.GONE);
        } else {
            con_work.setVisibility(View.VISIBLE);
            con_work.setText(homeBean.getCond().getUser_work());
        }

        // Html.fromHtml turns the font tag into a colored span, so only the number is tinted. The
        // color follows the viewer's sex: blue for "1", pink otherwise. A null count prints 0.
        if (homeBean.getGift().getGift_count() == null) {
            if ("1".equals(mLogin.getUser_sex())) {
                gif_count.setText(Html.fromHtml("已收到" + "<font color='#6c85f7'>" + "0" + "</font>份礼物"));
            } else {
                gif_count.setText(Html.fromHtml("已收到" + "<font color='#ff3266'>" + "0" + "</font>份礼物"));
            }
        } else {
            if ("1".equals(mLogin.getUser_sex())) {
                gif_count.setText(Html.fromHtml("已收到" + "<font color='#6c85f7'>" + homeBean.getGift().getGift_count() + "</font>份礼物"));
            } else {
                gif_count.setText(Html.fromHtml("已收到" + "<font color='#ff3266'>" + homeBean.getGift().getGift_count() + "</font>份礼物"));
            }
        }

        if (gift_layout.getChildCount() > 0) {
            gift_layout.removeAllViews();
        }
        // Each received gift is inflated from gift_item with its image and a caption such as
        // "Rose(×3)". The container is stretched to the screen width first.
        if (homeBean.getGift().getGiftList() != null) {
            final List<GiftBean.GiftListBean> gifs = homeBean.getGift().getGiftList();
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            gift_layout.setLayoutParams(linearParams);
            for (int i = 0; i < gifs.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.gift_item, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                TextView title = (TextView) view.findViewById(R.id.title);
                ImageUtil.loadImage(this, img, StringUtil.POST_URL_IMAGE + gifs.get(i).getGift_img() , 0);
                title.setText(gifs.get(i).getGift_title()+"(×"+gifs.get(i).getGift_num()+")");
                gift_layout.addView(view);
            }

        } else {
            // With no gift list, a centered 161 by 180 pixel star image fills the space instead.
            LinearLayout linearLayout = new LinearLayout(this);
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(linearParams);
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(161, 180);
            img.setLayoutParams(layoutParams);
            img.setBackgroundResource(R.drawable.star);
            linearLayout.addView(img);
            gift_layout.addView(linearLayout);
        }
        // Same color rule as the gift count; the moment count is printed as it comes.
        if ("1".equals(mLogin.getUser_sex())) {
            friend_count.setText(Html.fromHtml("共" + "<font color='#6c85f7'>" + homeBean.getFriend_count() + "</font>条动态"));
        } else {
            friend_count.setText(Html.fromHtml("共" + "<font color='#ff3266'>" + homeBean.getFriend_count() + "</font>条动态"));
        }

        // An empty value from the server is compared as the text "null", here and in the request
        // callbacks, rather than as Java null. Otherwise the latest moment is shown.
        // A reload draws the moment again, so the one drawn before goes first.
        frind_layout.removeAllViews();
        if (!"null".equals(homeBean.getFriend())) {
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            frind_layout.setLayoutParams(linearParams);
            View view = LayoutInflater.from(this).inflate(R.layout.home_friend_item, null);
            TextView content = (TextView) view.findViewById(R.id.content_tv);
            TextView time = (TextView) view.findViewById(R.id.time_tv);
            LinearLayout img_linear = (LinearLayout) view.findViewById(R.id.img_linear);
            final FriendBean bean = (FriendBean) homeBean.getFriend();
            content.setText(bean.getFriends_circle_content());

            // create_time is in seconds
            String times = bean.getCreate_time();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date();

            // Seconds times 1000 gives the milliseconds Date expects. A value that is not a number
            // throws here, and getMypage's catch turns that into a toast.
            curDate.setTime(Long.parseLong(times)*1000);

            time.setText(formatter.format(curDate));
            // One 100dp square thumbnail per image with a 20px right gap. Paths starting with
            // "http" are loaded as they are; others get the image server prefix.
            for (int i = 0; i < bean.getFriends_circle_img().size(); i++) {
                final ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams linearParam_img = new LinearLayout.LayoutParams(StringUtil.dip2px(this, 100), StringUtil.dip2px(this, 100));
                linearParam_img.rightMargin = 20;
                imageView.setLayoutParams(linearParam_img);
                imageView.setScaleType(ScaleType.FIT_XY);
                if (bean.getFriends_circle_img().get(i).startsWith("http")) {
                    ImageUtil.loadImage(this, imageView, bean.getFriends_circle_img().get(i), 0);
                } else {
                    ImageUtil.loadImage(this, imageView,  StringUtil.POST_URL_IMAGE + bean.getFriends_circle_img().get(i),
                            0);
                }

                img_linear.addView(imageView);
                // The index is kept as a string tag, so the click below opens the viewer on the
                // image that was tapped.
                imageView.setTag(i + "");
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The viewer gets the whole image list plus the start position.
                        Intent intent = new Intent(HomePageActivty.this, TaskBigImgActivity.class);
                        intent.putStringArrayListExtra("paths", bean.getFriends_circle_img());
                        intent.putExtra("title","缺陷记录图片");
                        intent.putExtra("position", Integer.parseInt(imageView.getTag().toString()));
                        startActivity(intent);
                    }
                });
            }
            frind_layout.addView(view);
        } else {
            LinearLayout linearLayout = new LinearLayout(this);
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(linearParams);
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(161, 180);
            img.setLayoutParams(layoutParams);
            img.setBackgroundResource(R.drawable.star);
            linearLayout.addView(img);
            frind_layout.addView(linearLayout);
        }
    }

    /**
     * Themes the header and side bars by the viewer's sex ("1" blue, "2" pink; other values keep
     * the layout's look). It then finds the plain views, wires the always-present buttons, and
     * builds the gift dialog once. The follow, gift and message buttons get their listeners later
     * in initData, and only on someone else's page.
     */
    private void initView() {
        if ("1".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
            giftLeft.setBackgroundResource(R.drawable.dynamic_btn_bottom_gift_l);
            msgLeft.setBackgroundResource(R.drawable.dynamic_btn_bottom_chat_l);
            view02.setBackgroundResource(R.drawable.active_left);
            view03.setBackgroundResource(R.drawable.active_left);
            view04.setBackgroundResource(R.drawable.active_left);
            view05.setBackgroundResource(R.drawable.active_left);
        } else if ("2".equals(mLogin.getUser_sex())) {
            top.setBackgroundColor(Color.parseColor("#ff3264"));
            giftLeft.setBackgroundResource(R.drawable.dynamic_btn_bottom_gift);
            msgLeft.setBackgroundResource(R.drawable.dynamic_btn_bottom_chat);
            view02.setBackgroundResource(R.drawable.edit_person_left);
            view03.setBackgroundResource(R.drawable.edit_person_left);
            view04.setBackgroundResource(R.drawable.edit_person_left);
            view05.setBackgroundResource(R.drawable.edit_person_left);
        }
        back_btn = (LinearLayout) findViewById(R.id.back);
        back_btn.setOnClickListener(this);
        more = (LinearLayout) findViewById(R.id.more);
        more.setOnClickListener(this);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        top_Image = (ImageView) findViewById(R.id.top_image);
        top_Image.setOnClickListener(this);
        name_tv = (TextView) findViewById(R.id.name);
        sex_age_tv = (TextView) findViewById(R.id.sex_age_tv);
        qm_tv = (TextView) findViewById(R.id.qm_tv);
        info_tv = (TextView) findViewById(R.id.info_tv);
        state_tv = (TextView) findViewById(R.id.state);
        work_tv = (TextView) findViewById(R.id.work);
        xz_tv = (TextView) findViewById(R.id.xz);
        frind_layout = (LinearLayout) findViewById(R.id.frind_layout);
        rec_friend = (LinearLayout) findViewById(R.id.rec_friend);
        rec_friend.setOnClickListener(this);
        house_tv = (TextView) findViewById(R.id.house);
        child_tv = (TextView) findViewById(R.id.child);
        send_message = (LinearLayout) findViewById(R.id.send_message);
        sx_tv = (TextView) findViewById(R.id.sx);
        friend_count = (TextView) findViewById(R.id.friend_count);
        con_age = (TextView) findViewById(R.id.con_age);
        con_high = (TextView) findViewById(R.id.con_high);
        con_aduc = (TextView) findViewById(R.id.con_aduc);
        con_state = (TextView) findViewById(R.id.con_state);
        con_work = (TextView) findViewById(R.id.con_work);
        gif_count = (TextView) findViewById(R.id.gif_count);
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        // recFriend and rec_friend look up the same view id.
        recFriend = (LinearLayout) findViewById(R.id.rec_friend);
        rec_gift = (LinearLayout) findViewById(R.id.rec_gift);
        rec_gift.setOnClickListener(this);
        gz_img = (TextView) findViewById(R.id.gz_img);
        title_tv = (TextView) findViewById(R.id.title);
        send_gift = (TextView) findViewById(R.id.send_gift);
        // The gift dialog and its grid are built here once; getGiftList only refills the adapter
        // and shows the dialog.
        View gift = LayoutInflater.from(this).inflate(R.layout.gift_dialog, null);
        dialogView = new GiftDialogView(this, gift,false, true);
        GridView gridView = (GridView) gift.findViewById(R.id.gridview);
        integragte_tv = (TextView) gift.findViewById(R.id.integragte_tv);
        adapter = new GiftAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped gift is not sent directly; xy_dialog asks for confirmation first and
                // passes the id on.
                xy_dialog(gifsBean.get(position).getGift_id());
            }
        });
        // Builds the follow dialog now, so gz_img only has to show it.
        initAttention();
    }
    /**
     * Called after each album load. It gives the pager a new adapter over the list, keeps up to 15
     * pages on each side alive, and lets CoverFlow shrink side pages by a 0.3 scale so they peek
     * past the current one.
     */
    private void initCoverFlow(ArrayList<String> imgs) {
        container = (PagerContainer) findViewById(R.id.pager_container);
        ViewPager pager = container.getViewPager();
        pager.setAdapter(new MyPagerAdapter(this, imgs));
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(15);
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .build();

    }
    /**
     * Confirmation step before giveGift; the negative button only closes the dialog.
     */
    private void xy_dialog(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("友情提示");
        builder.setMessage("是否赠送礼物");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                giveGift(id);
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Builds the follow dialog: a star bar, a confirm button and a close button. The confirm
     * button sends the chosen level through getOr_attention only when a star has been picked, then
     * dismisses the dialog.
     */
    private void initAttention() {
        success_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.attention_dialog, null); // 获取dialog的布局文件（LinearLayout即dialog）
        suc_dialog = new Dialog(this, R.style.FloatNormalDialogStyle); // 创建dialog并设置样式参数
        suc_dialog.setContentView(success_layout);
        TextView name = (TextView) success_layout.findViewById(R.id.name);
        name.setText("感谢关注" + title);

        TextView goback= (TextView) success_layout.findViewById(R.id.goback);
        if ("1".equals(mLogin.getUser_sex())) {
            goback.setBackgroundResource(R.drawable.man_logout_back);
        } else {
            goback.setBackgroundResource(R.drawable.logout_back);
        }
        goback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attentionStar==0){
                    Toast.makeText(HomePageActivty.this, "请选择关注等级", Toast.LENGTH_SHORT).show();
                } else {
                    getOr_attention(uuid,attentionStar+"");
                    suc_dialog.dismiss();
                }
            }
        });
        Button close = (Button) success_layout.findViewById(R.id.close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                suc_dialog.dismiss();
            }
        });
        RatingBar mRatingBar = (RatingBar) success_layout.findViewById(R.id.ratingBar);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user touches are rounded, for example 2.5 becomes 3 and 2.4 becomes 2.
                // Writing the whole value back fires the listener again with fromUser false, so
                // there is no loop.
                if (fromUser){
                    attentionStar = ( int ) (rating + 0.5f ) ;    // 四舍五入 。。
                    ratingBar.setRating(attentionStar);
                }
            }
        });
    }
    /**
     * Builds the more menu with three entries whose ids 0, 1 and 2 drive the switch below; the
     * menu is dismissed after any pick.
     */
    private void initMenu() {
        // menu
        mMenu = new PopMenuMore(HomePageActivty.this);
        ArrayList<PopMenuMoreItem> items = new ArrayList<>();
        items.add(new PopMenuMoreItem(0, R.drawable.dynamic_more_ic01, "分享"));
        items.add(new PopMenuMoreItem(1, R.drawable.dynamic_more_ic02, "举报"));
        items.add(new PopMenuMoreItem(2, R.drawable.dynamic_more_ic03, "屏蔽"));
        mMenu.addItems(items);
        mMenu.setOnItemSelectedListener(new PopMenuMore.OnItemSelectedListener() {
            @Override
            public void selected(View view, PopMenuMoreItem item, int position) {
                switch (item.id) {
                    case 0:
                        // ShareAppDialog assigns the dialog field, so it must run before show.
                        ShareAppDialog();
                        dialog.show();
                        break;
                    case 1:
                        sendReport();
                        break;
                    case 2:
                        getOr_shield();
                        break;
                }
                mMenu.dismiss();
            }
        });
    }

    /**
     * Creates and registers the WeChat API object on every share, then builds a dialog with two
     * targets. Each target sets mTargetScene before sending, so the request carries the right
     * scene. The cancel button only closes the dialog.
     */
    private  void ShareAppDialog() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Passes this activity's launch intent with itself as handler; onReq and onResp ignore
        // anything it delivers.
        api.handleIntent(getIntent(), this);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_share_app, null);
        ImageView iv_share_friend = (ImageView) layout.findViewById(R.id.share_wechat_friend);
        iv_share_friend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                sendToWeChat();
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        ImageView iv_share_circle = (ImageView) layout.findViewById(R.id.share_wechat_friend_circle);
        iv_share_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                sendToCircle();
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog = new DialogUtil().showTipsDialog(this,
                "良缘分享",
                layout,
                "取消",
                new DialogUtil.DialogSingleButtonListener() {
                    @Override
                    public void onSingleClick(Context context, View contentView, int which) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                },
                true);
    }
    /**
     * Builds a webpage share with a fixed title, description and a 50 by 50 thumbnail from the app
     * logo, then sends it to the scene in mTargetScene. sendToCircle builds the same message, so
     * the scene is the only difference.
     */
    private void sendToWeChat() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.dating.example";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title ="每周都有相亲会的实名认证婚恋交友APP";
        msg.description ="会员全部为实名手机加芝麻信用认证注册，严肃婚恋交友。每周都有各种主题的线下相亲会（节日主题，运动主题，户外主题等）让您在轻松的氛围中找到属于您的另一半";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.love_log);
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 50, 50, true);
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);
    }
    private void sendToCircle() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl ="http://www.dating.example";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title ="每周都有相亲会的实名认证婚恋交友APP";
        msg.description ="会员全部为实名手机加芝麻信用认证注册，严肃婚恋交友。每周都有各种主题的线下相亲会（节日主题，运动主题，户外主题等）让您在轻松的氛围中找到属于您的另一半";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.love_log);
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 50, 50, true);
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);
    }
    /**
     * Makes a request id from a type prefix and the current milliseconds, such as "webpage"
     * followed by the clock value; a null prefix gives the milliseconds alone.
     */
    private String buildTransaction(String string) {
        return (string == null) ? String.valueOf(System.currentTimeMillis()) : (string + System.currentTimeMillis());
    }



    @Override
    public void onClick(View v) {
        // rec_friend and rec_gift read homeBeans, so they rely on a profile load that has
        // finished.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                mMenu.showAsDropDown(more);
                break;
            case R.id.gz_img:
                suc_dialog.show();
                break;
            case R.id.rec_friend:
                Intent intent1 = new Intent();
                intent1.setClass(this, FriendCircleActivity.class);
                intent1.putExtra("user_id", uuid);
                intent1.putExtra("name", homeBeans.getBasic().getUser_nicname());
                intent1.putExtra("head", homeBeans.getBasic().getUser_head());
                startActivity(intent1);
                break;
            case R.id.rec_gift:
                Intent intent = new Intent();
                intent.setClass(this, MyGiftActivity.class);
                intent.putExtra("title", homeBeans.getBasic().getUser_nicname());
                intent.putExtra("user_id", uuid);
                startActivity(intent);
                break;
            // A tap on one's own cover opens the image picker for a new cover; a tap on someone
            // else's shows their album.
            case R.id.top_image:
                if (uuid.equals(mLogin.getUser_id())){
                    setTopBackground();
                } else {
                    getPhoto();
                }
                break;
            case R.id.send_gift:
                // The logged-in ids "535" and "536" are sent to RegistActivity and this page
                // closes, instead of opening the gift list.
                if ("535".equals(mLogin.getUser_id())) {
                    Intent intent_guide = new Intent();
                    intent_guide.setClass(HomePageActivty.this, RegistActivity.class);
                    startActivity(intent_guide);
                    finish();
                } else if ("536".equals(mLogin.getUser_id())) {
                    Intent intent_guide = new Intent();
                    intent_guide.setClass(HomePageActivty.this, RegistActivity.class);
                    startActivity(intent_guide);
                    finish();
                } else {
                    getGiftList();
                }

                break;

            case R.id.send_message:
                if ("535".equals(mLogin.getUser_id())) {
                    Intent intent_guide = new Intent();
                    intent_guide.setClass(HomePageActivty.this, RegistActivity.class);
                    startActivity(intent_guide);
                    finish();
                } else if ("536".equals(mLogin.getUser_id())) {
                    Intent intent_guide = new Intent();
                    intent_guide.setClass(HomePageActivty.this, RegistActivity.class);
                    startActivity(intent_guide);
                    finish();
                } else {
                    // Level "0" is sent to InsiderActivity with request 10001, and any other level
                    // opens the chat by the profile's yunxin id. Neither filter ignores any
                    // message. The page finishes after opening the chat; it stays open under
                    // InsiderActivity so that the 10001 result can reload it.
                    if (!mLogin.getUser_level().equals("0")) {
                        NimUIKit.startP2PSession(HomePageActivty.this, homeBeans.getYunxin_id());
                        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
                            @Override
                            public boolean shouldIgnore(IMMessage message) {
                                return false;
                            }
                        });
                        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
                            @Override
                            public boolean shouldIgnore(IMMessage message) {
                                return false;
                            }
                        });
                        finish();
                    } else {
                        Intent intents = new Intent(this, InsiderActivity.class);
                        startActivityForResult(intents, 10001);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the profile owner's album. Result 100 with data fills imgs, builds the cover-flow
     * pager and makes it visible. Result 100 with "null" data does nothing, and any other result
     * shows 没有相册.
     */
    private void getPhoto() {
        mDialog = DialogThridUtils.showWaitDialog(HomePageActivty.this, false, false);
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getPhoto(HomePageActivty.this, uuid);
            }

            @Override
            public void onPost(BaseResultBean resultBean) {
                DialogThridUtils.closeDialog(mDialog);
                if (resultBean.getResult() == 100) {
                    if (!"null".equals(resultBean.getData())) {
                        List<PhotoBean> lists = (List<PhotoBean>) resultBean.getData();
                        imgs.clear();
                        for (PhotoBean photoBean : lists) {
                            imgs.add(photoBean.getXiangce_img());
                        }
                        initCoverFlow(imgs);
                        container.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(HomePageActivty.this, "没有相册", Toast.LENGTH_SHORT).show();
                }
            }
        }.start();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // setTopBackground passes this request code, so the picked image arrives here.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first picked item is used, as its cropped path. It is uploaded under
                // the name "<user id>.jpg", for example "42.jpg".
                if(selectList.size()>0) {
                    update(mLogin.getUser_id()+".jpg", selectList.get(0).getCutPath());
                }
                break;
            case 10001:
                // InsiderActivity returns 10002 when the page should reload, for example to
                // refresh the data after the viewer's level changes.
                if (resultCode == 10002) {
                    getMypage(uuid);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads a new cover for the logged-in user on a new thread, because OkHttp's execute blocks.
     * The form has a user_id field and a cover_img file part. Failures become a toast through
     * runOnUiThread, and success goes through the handler, which loads the new cover.
     */
    private void update(final String name, final String filePath) {

        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                try {
                    // Upload the cover image as multipart form data using okhttp
                    OkHttpClient client = new OkHttpClient();
                    // Build request parameters
                    RequestBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("user_id", mLogin.getUser_id())
                            .addFormDataPart("cover_img", name,
                                    RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                            .build();
                    // Build Api request
                    Request request = new Request.Builder()
                            .header("Authorization", "Client-ID " + UUID.randomUUID())
                            .url(StringUtil.POST_URL + "index.php/Home/Api/cover")
                            .post(body)
                            .build();

                    Response response = client.newCall(request).execute();
                    // A non-2xx reply is reported as 上传失败, and the response is closed because its
                    // body is never read.
                    if (!response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HomePageActivty.this, "上传失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        response.close();
                    } else {
                        // Reading the body as a string consumes it; parseJSONWithGSON then turns
                        // it into a bean whose Data is a CoverImgBean only when the server
                        // reported success.
                        String responseString = response.body().string();
                        final BaseResultBean resultBean = parseJSONWithGSON(responseString);
                        // Anything but a CoverImgBean ("null", or no Data from an unreadable
                        // reply) is a failed upload.
                        if (!(resultBean.getData() instanceof CoverImgBean)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(HomePageActivty.this, resultBean.getMessage() != null ? resultBean.getMessage() : "上传失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            CoverImgBean coverImgBean = (CoverImgBean) resultBean.getData();
                            Message message = new Message();
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", coverImgBean);
                            message.setData(bundle);
                            // Hands the cover to the main-thread handler; the background thread
                            // must not touch views.
                            handler.sendMessage(message);
                        }

                    }

                } catch (Exception e) {
                    // A failed request or an unreadable file is shown like a refused upload.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomePageActivty.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };

        new Thread(networkTask).start();
    }
    /**
     * Parses the upload reply in two passes. The whole object goes into BaseResultBean, and on
     * result 100 the "Data" object is parsed again as CoverImgBean, because the generic field is
     * not typed by the first pass. The reply "error", or any parse failure, returns a bean without
     * a CoverImgBean, which update reports as a failed upload.
     */
    private BaseResultBean parseJSONWithGSON(String jsonData) {
        BaseResultBean resultBean = new BaseResultBean();
        if (jsonData.equals("error")) {
            return resultBean;
        }
        try {
            JSONObject object = new JSONObject(jsonData);
            resultBean = gson.fromJson(object.toString(), BaseResultBean.class);
            if (resultBean.getResult() == 100) {
                JSONObject dataObject = object.getJSONObject("Data");
                CoverImgBean coverImgBean = gson.fromJson(dataObject.toString(), CoverImgBean.class);
                resultBean.setData(coverImgBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Sends a follow with the chosen star level. Data "1" means success: it toasts the message,
     * closes the dialog and reloads, so initData redraws the button in the followed style. Other
     * non-"null" data is ignored, and "null" shows the server message.
     */
    private void getOr_attention(final String attention_user_id, final String attention_star){

        mDialog = DialogThridUtils.showWaitDialog(HomePageActivty.this, false,
                false);
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getOr_attention(HomePageActivty.this,mLogin.getUser_id(),attention_user_id,attention_star);
            }

            @Override
            public void onPost(BaseResultBean resultBean) {
                DialogThridUtils.closeDialog(mDialog);
                if (!"null".equals(resultBean.getData())) {
                        if ("1".equals(resultBean.getData())) {
                            Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                            suc_dialog.dismiss();
                            getMypage(uuid);
                        }
                } else {
                    Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }.start();
    }

    /**
     * Sends a block of this profile and toasts the server message, whatever the result.
     */
    private void getOr_shield(){

        mDialog = DialogThridUtils.showWaitDialog(HomePageActivty.this, false,
                false);
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getOr_shielding(HomePageActivty.this,mLogin.getUser_id(),uuid);
            }

            @Override
            public void onPost(BaseResultBean resultBean) {
                DialogThridUtils.closeDialog(mDialog);
                    Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }.start();
    }

    /**
     * Sends the chosen gift from the viewer to this profile. On any non-"null" data it closes the
     * gift dialog, toasts and reloads, so the gift count and gift list update.
     */
    private void giveGift(final String gifts_id){

        mDialog = DialogThridUtils.showWaitDialog(HomePageActivty.this, false,
                false);
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.giveGift(HomePageActivty.this,mLogin.getUser_id(),uuid,gifts_id);
            }

            @Override
            public void onPost(BaseResultBean resultBean) {
                DialogThridUtils.closeDialog(mDialog);
                if (!"null".equals(resultBean.getData())) {
                    dialogView.dismiss();
                    Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                    getMypage(uuid);
                } else {
                    Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }.start();
    }

    /**
     * Files a report on this profile with the fixed reason text 举报 and toasts the reply.
     */
    private void sendReport(){

        mDialog = DialogThridUtils.showWaitDialog(HomePageActivty.this, false,
                false);
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.send_Report(HomePageActivty.this,mLogin.getUser_id(),uuid,"举报");
            }

            @Override
            public void onPost(BaseResultBean resultBean) {
                DialogThridUtils.closeDialog(mDialog);
                Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }.start();
    }

    /**
     * Loads the profile for the given id on behalf of the logged-in user and draws it. A page
     * belonging to someone else is also recorded as a visit through addHistory.
     */
    private void getMypage(final String uuid) {
        mDialog = DialogThridUtils.showWaitDialog(HomePageActivty.this, false,
                false);
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getMypage(HomePageActivty.this, mLogin.getUser_id(), uuid);
            }

            @Override
            public void onPost(BaseResultBean resultBean) {
                DialogThridUtils.closeDialog(mDialog);
                homeBeans = null;
                // The catch covers a failed cast and any exception thrown while drawing in
                // initData, such as a bad timestamp; both show the server message.
                try {
                    if (!"null".equals(resultBean.getData())) {
                        homeBeans = (HomeBean) resultBean.getData();
                        initData(homeBeans);
                        // Uses the field, not the shadowing parameter, to decide whether this is
                        // the viewer's own page.
                        if(!HomePageActivty.this.uuid.equals(mLogin.getUser_id())){
                            addHistory();
                        }
                    } else {
                        Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
    /**
     * Fetches the gift catalogue. A non-empty list starts a balance request, refills the grid and
     * shows the gift dialog. An empty list or "null" data shows nothing.
     */
    private void getGiftList() {
        mDialog = DialogThridUtils.showWaitDialog(HomePageActivty.this, false,
                false);
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getGiftList(HomePageActivty.this);
            }

            @Override
            public void onPost(BaseResultBean resultBean) {
                DialogThridUtils.closeDialog(mDialog);
                if (!"null".equals(resultBean.getData())) {
                    List<GiftListBean> listBeans = (List<GiftListBean>) resultBean.getData();
                    if (listBeans.size() > 0) {
                        // The balance arrives from its own request after the dialog is already
                        // showing, so integragte_tv is filled a moment later.
                        getIntegate();
                        gifsBean.clear();
                        gifsBean.addAll(listBeans);
                        adapter.setData(gifsBean);
                        dialogView.show();
                    }
                }
            }

        }.start();
    }

    /**
     * Fetches the viewer's point balance for the gift dialog header. A null bean leaves the old
     * text, and a failed cast shows the server message.
     */
    private void getIntegate() {

        mDialog = DialogThridUtils.showWaitDialog(HomePageActivty.this, false,
                false);
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getIntegate(HomePageActivty.this, mLogin.getUser_id());
            }

            @Override
            public void onPost(BaseResultBean resultBean) {
                DialogThridUtils.closeDialog(mDialog);
                try {
                    GoldBean goldBean = (GoldBean) resultBean.getData();
                    if (goldBean != null) {
                        integragte_tv.setText("(积分余额：" + goldBean.getUser_gold() + ")");
                    }
                } catch (Exception e) {
                    Toast.makeText(HomePageActivty.this, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();

    }

    /**
     * Records the visit without a wait dialog and ignores the reply.
     */
    private void addHistory() {
        new AsyncTaskService(HomePageActivty.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.addHistory(HomePageActivty.this, mLogin.getUser_id(), uuid);
            }

            @Override
            public void onPost(BaseResultBean resultBean) {

            }
        }.start();
    }

    private void setTopBackground() {
        // This picks a single image with a 1:1 crop frame that the user may still drag freely, and
        // compresses it. The result arrives in onActivityResult with PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(HomePageActivty.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    /**
     * Back always finishes the page. Other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * Supplies one cover-flow page per album path. Each page shows the image with the server
     * prefix, cropped to fill. A tap opens the viewer on the whole list at that position.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private ArrayList<String> urls;
        private Context context;

        public MyPagerAdapter(Context context, ArrayList<String> urls) {
            super();
            this.urls = urls;
            this.context = context;
        }

        /**
         * The page is added to the pager and returned as its own key, which is why
         * isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(HomePageActivty.this);
            View view = inflater.inflate(R.layout.item_cover, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);
            ImageUtil.loadImage(context, imageView, StringUtil.POST_URL_IMAGE + urls.get(position), 0);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            imageView.setTag(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomePageActivty.this, TaskBigImgActivity.class);
                    intent.putStringArrayListExtra("paths", urls);
                    intent.putExtra("title","缺陷记录图片");
                    intent.putExtra("position", Integer.parseInt(imageView.getTag().toString()));
                    startActivity(intent);
                }
            });
            collection.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the view that instantiateItem added, so pages the pager drops beyond the
            // offscreen limit are detached.
            collection.removeView((View) view);
        }


        @Override
        public int getCount() {
            // The count follows the shared imgs list, which getPhoto refills before it sets a new
            // adapter.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
