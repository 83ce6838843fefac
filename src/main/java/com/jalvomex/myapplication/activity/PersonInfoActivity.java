/*
 * Shows and edits the signed-in user's own profile and the profile they want in a partner.
 * onCreate loads the stored login user, getUserinfo fetches the full profile in the background,
 * and initData turns its numeric codes into Chinese labels on screen. Each tap in onClick opens a
 * list dialog, a date dialog or another screen. A choice updates the label at once and sends a
 * BaseInfoBean holding only that field, through PostUserinfo for the user's own fields or
 * PostConditioninfo for partner conditions. A new head photo goes from setHead to the picker, then
 * onActivityResult, then update on a worker thread, then handler on the main thread.
 */
package com.jalvomex.myapplication.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.BaseInfoBean;
import com.jalvomex.myapplication.bean.City;
import com.jalvomex.myapplication.bean.CityId;
import com.jalvomex.myapplication.bean.ImgBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.GlideCircleWithBorder;
import com.jalvomex.myapplication.util.StringUtil;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Activity that listens for its own clicks, so every view registered in initListener lands in
 * onClick and is told apart by view id.
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "PersonInfoActivity";
	/**
	 * The signed-in user, read from the "login" JSON in preferences. Its id keys every server call
	 * here, its sex picks the colour scheme, and handler writes a new head path back into it.
	 */
	private User mLogin = null;
	/**
	 * The private "love" preferences file that holds the "login" JSON read in onCreate and
	 * rewritten after a head upload.
	 */
	private SharedPreferences sp;
	/**
	 * One Gson instance shared by onCreate, the upload parser and the handler for reading and
	 * writing User and result JSON.
	 */
	private Gson gson = new Gson();
	private LinearLayout back;
	/**
	 * Two accent views whose drawable switches with the user's sex in initView.
	 */
	private View view01, view19;

	/**
	 * Tappable rows, each opening the editor for one field. high_layout is bound to
	 * R.id.heigh_layout, which is the id onClick matches.
	 */
	private RelativeLayout person_info, head_linear, info_layout, home_layout, child_layout,
			brithday_layout, education_layout, income_layout, address_layout, conditionage_layout
			, conditioneducation_layout, conditionincome_layout, high_layout, conditionhigh_layout
			, conditionstate_layout, conditionphoto_layout, conditionadress_layout, state_layout
			, sx_layout, zy_layout, xz_layout;

	private ImageView head_iv, top_image;

	/**
	 * Labels showing field values. The condition* labels hold partner preferences, saved through
	 * PostConditioninfo, while the rest hold the user's own data, saved through PostUserinfo.
	 */
	private TextView sign_tv, brithday_tv, more_tv, sex_tv, heigh_tv, name_tv, income_tv, address_tv, education_tv,
			conditionage_tv, conditioneducation_tv, conditionincome_tv, conditionhigh_tv, conditionstate_tv, conditionphoto_tv, conditionadress_tv,
			home_tv, child_tv, sx_tv, zy_tv, xz_tv, qm_tv, state_tv;

	/**
	 * The wait dialog of the latest request. Each request overwrites this field on start, and its
	 * onPost closes whatever the field holds at that moment.
	 */
	private Dialog mDialog;
	private File tempFile;
	// The signature last loaded from the server, handed to SignActivity.
	private String user_signature;

	/**
	 * The order matters: mLogin must be set before initView reads its sex, views must be found
	 * before initListener registers them, and getUserinfo runs last so initData has views to fill.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info);
		sp = getSharedPreferences("love", MODE_PRIVATE);
		// A "login" entry must already be stored, since initView calls mLogin.getUser_sex()
		// straight away.
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);
		initView();
		initListener();
		getUserinfo();
	}

	/**
	 * Binds every view field and picks the header, button and accent drawables by sex before any
	 * server data arrives.
	 */
	private void initView() {
		back = findViewById(R.id.back);
		top_image = findViewById(R.id.top_image);
		more_tv = findViewById(R.id.more);
		info_layout = findViewById(R.id.info_layout);
		view01 = findViewById(R.id.view01);
		view19 = findViewById(R.id.view19);
		// Sex code "1" gets the blue palette (#6c84f7 header and the _l drawables). Any other
		// value, null included, gets the default drawables.
		if ("1".equals(mLogin.getUser_sex())){
			top_image.setBackgroundColor(Color.parseColor("#6c84f7"));
			more_tv.setBackgroundResource(R.drawable.edit_btn_more_l);
			info_layout.setBackgroundResource(R.drawable.edit_bg02_l);
			view01.setBackgroundResource(R.drawable.active_left);
			view19.setBackgroundResource(R.drawable.active_left);
		}else {
			top_image.setBackgroundResource(R.drawable.edit_bg01);
			info_layout.setBackgroundResource(R.drawable.edit_bg02);
			more_tv.setBackgroundResource(R.drawable.edit_btn_more);
			view01.setBackgroundResource(R.drawable.edit_person_left);
			view19.setBackgroundResource(R.drawable.edit_person_left);
		}
		head_linear = findViewById(R.id.head_linear);
		person_info = findViewById(R.id.person_info);
		head_iv = findViewById(R.id.info_head);
		sign_tv = findViewById(R.id.sign_tv);
		name_tv = findViewById(R.id.name_tv);
		heigh_tv = findViewById(R.id.heigh_tv);
		sex_tv = findViewById(R.id.sex_tv);
		qm_tv = findViewById(R.id.qm_tv);
		education_tv = findViewById(R.id.education_tv);
		brithday_tv = findViewById(R.id.brithday_tv);
		conditionage_tv = findViewById(R.id.conditionage_tv);
		income_tv = findViewById(R.id.income_tv);
		address_tv = findViewById(R.id.address_tv);
		conditionage_layout = findViewById(R.id.conditionage_layout);
		address_layout = findViewById(R.id.address_layout);
		income_layout = findViewById(R.id.income_layout);
		brithday_layout = findViewById(R.id.brithday_layout);
		education_layout = findViewById(R.id.education_layout);
		state_layout = findViewById(R.id.state_layout);
		state_tv = findViewById(R.id.state_tv);
		home_layout = findViewById(R.id.home_layout);
		home_tv = findViewById(R.id.home_tv);
		child_layout = findViewById(R.id.child_layout);
		child_tv = findViewById(R.id.child_tv);
		sx_layout = findViewById(R.id.sx_layout);
		sx_tv = findViewById(R.id.sx_tv);
		zy_layout = findViewById(R.id.zy_layout);
		zy_tv = findViewById(R.id.zy_tv);
		xz_layout = findViewById(R.id.xz_layout);
		xz_tv = findViewById(R.id.xz_tv);
		conditioneducation_layout = findViewById(R.id.conditioneducation_layout);
		conditioneducation_tv = findViewById(R.id.conditioneducation_tv);
		conditionincome_layout = findViewById(R.id.conditionincome_layout);
		conditionincome_tv = findViewById(R.id.conditionincome_tv);
		high_layout = findViewById(R.id.heigh_layout);
		conditionhigh_layout = findViewById(R.id.conditionheigh_layout);
		conditionhigh_tv = findViewById(R.id.conditionheigh_tv);
		conditionstate_layout = findViewById(R.id.conditionstate_layout);
		conditionstate_tv = findViewById(R.id.conditionstate_tv);
		conditionphoto_layout = findViewById(R.id.conditionphoto_layout);
		conditionphoto_tv = findViewById(R.id.conditionphoto_tv);
		conditionadress_layout = findViewById(R.id.conditionadress_layout);
		conditionadress_tv = findViewById(R.id.conditionadress_tv);
	}

	/**
	 * Every row, plus the back button, the "more" text and the signature text, uses this activity
	 * as listener, so adding a row means registering it here and adding its id to onClick.
	 */
	private void initListener() {
		head_linear.setOnClickListener(this);
		person_info.setOnClickListener(this);
		back.setOnClickListener(this);
		more_tv.setOnClickListener(this);
		sign_tv.setOnClickListener(this);
		brithday_layout.setOnClickListener(this);
		education_layout.setOnClickListener(this);
		income_layout.setOnClickListener(this);
		address_layout.setOnClickListener(this);
		conditionage_layout.setOnClickListener(this);
		conditioneducation_layout.setOnClickListener(this);
		conditionincome_layout.setOnClickListener(this);
		high_layout.setOnClickListener(this);
		conditionhigh_layout.setOnClickListener(this);
		conditionstate_layout.setOnClickListener(this);
		conditionphoto_layout.setOnClickListener(this);
		conditionadress_layout.setOnClickListener(this);
		state_layout.setOnClickListener(this);
		home_layout.setOnClickListener(this);
		child_layout.setOnClickListener(this);
		sx_layout.setOnClickListener(this);
		zy_layout.setOnClickListener(this);
		xz_layout.setOnClickListener(this);
	}

	/**
	 * Fills each label from the fetched profile. Each coded field goes through an if chain, and a
	 * code outside the known range leaves the label as it was, either the layout's text or the raw
	 * value set just before.
	 */
	private void initData(BaseInfoBean bean) {

		// This raw value plus "CM" stays only when the height code is not 1 to 6. Otherwise the
		// chain further down replaces it, so "3" ends as "161 ~ 170cm".
		heigh_tv.setText(bean.getUser_height() + "CM");
		// Only "1" shows 男. "2" and every other value, unknown ones included, show 女.
		if ("2".equals(bean.getUser_sex())) {
			sex_tv.setText("女");
		} else if ("1".equals(bean.getUser_sex())) {
			sex_tv.setText("男");
		} else {
			sex_tv.setText("女");
		}
		name_tv.setText(bean.getUser_nicname());
		brithday_tv.setText(bean.getUser_birthday());
		// An empty signature shows just the prefix 个性签名:. The raw value is also kept in
		// user_signature for SignActivity.
		qm_tv.setText(bean.getUser_signature().equals("") ? "个性签名:" : "个性签名:" + bean.getUser_signature());
		user_signature = bean.getUser_signature();
		address_tv.setText(bean.getUser_name_city());
		conditionadress_tv.setText(bean.getCondition_name_city());
		zy_tv.setText(bean.getUser_work());
		xz_tv.setText(bean.getUser_constellation());
		// Income codes 1 to 7 map to the same seven labels as the items of change_Income, whose
		// index plus one produced them.
		if (bean.getUser_income().equals("1")) {
			income_tv.setText("2000及以下");
		} else if (bean.getUser_income().equals("2")) {
			income_tv.setText("3000~4000");
		} else if (bean.getUser_income().equals("3")) {
			income_tv.setText("4000~5000");
		} else if (bean.getUser_income().equals("4")) {
			income_tv.setText("5000~6000");
		} else if (bean.getUser_income().equals("5")) {
			income_tv.setText("6000~7000");
		} else if (bean.getUser_income().equals("6")) {
			income_tv.setText("7000~8000");
		} else if (bean.getUser_income().equals("7")) {
			income_tv.setText("8000以上");
		}

		if (bean.getCondition_income().equals("1")) {
			conditionincome_tv.setText("2000及以下");
		} else if (bean.getCondition_income().equals("2")) {
			conditionincome_tv.setText("3000~4000");
		} else if (bean.getCondition_income().equals("3")) {
			conditionincome_tv.setText("4000~5000");
		} else if (bean.getCondition_income().equals("4")) {
			conditionincome_tv.setText("5000~6000");
		} else if (bean.getCondition_income().equals("5")) {
			conditionincome_tv.setText("6000~7000");
		} else if (bean.getCondition_income().equals("6")) {
			conditionincome_tv.setText("7000~8000");
		} else if (bean.getCondition_income().equals("7")) {
			conditionincome_tv.setText("8000以上");
		}

		if (bean.getUser_education().equals("1")) {
			education_tv.setText("初中及以下");
		} else if (bean.getUser_education().equals("2")) {
			education_tv.setText("高中（中专）");
		} else if (bean.getUser_education().equals("3")) {
			education_tv.setText("大专");
		} else if (bean.getUser_education().equals("4")) {
			education_tv.setText("本科");
		} else if (bean.getUser_education().equals("5")) {
			education_tv.setText("硕士及以上");
		}

		// The raw age code is shown first and replaced below when it is 2 to 8, so a code such as
		// "1" would stay on screen as "1".
		conditionage_tv.setText(bean.getCondition_age());

		if (bean.getCondition_education().equals("1")) {
			conditioneducation_tv.setText("初中及以下");
		} else if (bean.getCondition_education().equals("2")) {
			conditioneducation_tv.setText("高中（中专）");
		} else if (bean.getCondition_education().equals("3")) {
			conditioneducation_tv.setText("大专");
		} else if (bean.getCondition_education().equals("4")) {
			conditioneducation_tv.setText("本科");
		} else if (bean.getCondition_education().equals("5")) {
			conditioneducation_tv.setText("硕士及以上");
		}
		// Height codes 1 to 6 follow the item order in change_height, so code = index + 1.
		if (bean.getUser_height().equals("1")) {
			heigh_tv.setText("150cm以下");
		} else if (bean.getUser_height().equals("2")) {
			heigh_tv.setText("151 ~ 160cm");
		} else if (bean.getUser_height().equals("3")) {
			heigh_tv.setText("161 ~ 170cm");
		} else if (bean.getUser_height().equals("4")) {
			heigh_tv.setText("171 ~ 180cm");
		} else if (bean.getUser_height().equals("5")) {
			heigh_tv.setText("181 ~ 190cm");
		} else if (bean.getUser_height().equals("6")) {
			heigh_tv.setText("190cm以上");
		}
		if (bean.getCondition_height().equals("1")) {
			conditionhigh_tv.setText("150cm以下");
		} else if (bean.getCondition_height().equals("2")) {
			conditionhigh_tv.setText("151 ~ 160cm");
		} else if (bean.getCondition_height().equals("3")) {
			conditionhigh_tv.setText("161 ~ 170cm");
		} else if (bean.getCondition_height().equals("4")) {
			conditionhigh_tv.setText("171 ~ 180cm");
		} else if (bean.getCondition_height().equals("5")) {
			conditionhigh_tv.setText("181 ~ 190cm");
		} else if (bean.getCondition_height().equals("6")) {
			conditionhigh_tv.setText("190cm以上");
		}
		// Zodiac codes 1 to 12 follow the item order in change_Sx, starting at 鼠 for "1".
		if (bean.getUser_zodiac().equals("1")) {
			sx_tv.setText("鼠");
		} else if (bean.getUser_zodiac().equals("2")) {
			sx_tv.setText("牛");
		} else if (bean.getUser_zodiac().equals("3")) {
			sx_tv.setText("虎");
		} else if (bean.getUser_zodiac().equals("4")) {
			sx_tv.setText("兔");
		} else if (bean.getUser_zodiac().equals("5")) {
			sx_tv.setText("龙");
		} else if (bean.getUser_zodiac().equals("6")) {
			sx_tv.setText("蛇");
		} else if (bean.getUser_zodiac().equals("7")) {
			sx_tv.setText("马");
		} else if (bean.getUser_zodiac().equals("8")) {
			sx_tv.setText("羊");
		} else if (bean.getUser_zodiac().equals("9")) {
			sx_tv.setText("猴");
		} else if (bean.getUser_zodiac().equals("10")) {
			sx_tv.setText("鸡");
		} else if (bean.getUser_zodiac().equals("11")) {
			sx_tv.setText("狗");
		} else if (bean.getUser_zodiac().equals("12")) {
			sx_tv.setText("猪");
		}

		// Marital codes 1 to 3 mean 未设置, 未婚 and 离异, in the order of the items in change_state and
		// change_userstate.
		if (bean.getCondition_marital_status().equals("1")) {
			conditionstate_tv.setText("未设置");
		} else if (bean.getCondition_marital_status().equals("2")) {
			conditionstate_tv.setText("未婚");
		} else if (bean.getCondition_marital_status().equals("3")) {
			conditionstate_tv.setText("离异");
		}
		if (bean.getUser_marital_status().equals("1")) {
			state_tv.setText("未设置");
		} else if (bean.getUser_marital_status().equals("2")) {
			state_tv.setText("未婚");
		} else if (bean.getUser_marital_status().equals("3")) {
			state_tv.setText("离异");
		}
		// House and children codes are 1 or 2, following the two-item dialogs change_userhome and
		// change_userchild.
		if (bean.getUser_house().equals("1")) {
			home_tv.setText("未购房");
		} else if (bean.getUser_house().equals("2")) {
			home_tv.setText("已购房");
		}
		if (bean.getUser_children().equals("1")) {
			child_tv.setText("无孩");
		} else if (bean.getUser_children().equals("2")) {
			child_tv.setText("有孩");
		}
		// Photo condition "1" means 有 and "2" means 无, matching change_head.
		if (bean.getCondition_head().equals("1")) {
			conditionphoto_tv.setText("有");
		} else if (bean.getCondition_head().equals("2")) {
			conditionphoto_tv.setText("无");
		}

		// Age codes start at 2 because change_age sends index + 2, so "2" is the first item and
		// "8" the last.
		if (bean.getCondition_age().equals("2")) {
			conditionage_tv.setText("20 ~ 24岁");
		} else if (bean.getCondition_age().equals("3")) {
			conditionage_tv.setText("25 ~ 30岁");
		} else if (bean.getCondition_age().equals("4")) {
			conditionage_tv.setText("31 ~ 34岁");
		} else if (bean.getCondition_age().equals("5")) {
			conditionage_tv.setText("35 ~ 40岁");
		} else if (bean.getCondition_age().equals("6")) {
			conditionage_tv.setText("41 ~ 45岁");
		} else if (bean.getCondition_age().equals("7")) {
			conditionage_tv.setText("46 ~ 50岁");
		} else if (bean.getCondition_age().equals("8")) {
			conditionage_tv.setText("50岁以上");
		}
		// The head path is appended to the image base URL, cropped to a circle with a 2-pixel
		// white border, and photo_shape is shown while loading or on error.
		Glide.with(this)
				.load(StringUtil.POST_URL_IMAGE + bean.getUser_head())
				.apply(new RequestOptions()
						.error(getResources().getDrawable(R.drawable.photo_shape))
						.placeholder(R.drawable.photo_shape)
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.transform(new GlideCircleWithBorder(this,2,Color.parseColor("#ffffff"))))
				.into(head_iv);
	}

	/**
	 * Lists six height bands. A pick updates heigh_tv at once and saves the band's code before any
	 * server reply, so the label shows the choice even if the save fails.
	 */
	public void change_height() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"150cm以下", "151 ~ 160cm", "161 ~ 170cm", "171 ~ 180cm", "181 ~ 190cm", "190cm以上"};
		// which is the tapped index, 0 to 5, so the if chain gives the same text as items[which].
		builder.setItems(items, (dialog, which) -> {
			String ischeck = items[0];
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			} else if (which == 5) {
				ischeck = items[5];
			}
			heigh_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			// The code sent is index + 1: picking "171 ~ 180cm" at index 3 sends "4", which
			// initData maps back to that label.
			bean.setUser_height((which+1)+"");
			PostUserinfo(bean);
		});
		builder.show();
	}

	/**
	 * Zodiac picker whose code is index + 1 across twelve signs.
	 */
	public void change_Sx() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Two items carry a trailing space, so the chain below sets 马 and 鸡 from literals and the
		// label shows them without it.
		final String[] items = new String[] {"鼠","牛","虎","兔","龙","蛇","马 ","羊","猴","鸡 ","狗","猪"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = items[0];
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			} else if (which == 5) {
				ischeck = items[5];
			} else if (which == 6) {
				ischeck = "马";
			} else if (which == 7) {
				ischeck = items[7];
			} else if (which == 8) {
				ischeck = items[8];
			} else if (which == 9) {
				ischeck = "鸡";
			} else if (which == 10) {
				ischeck = items[10];
			} else if (which == 11) {
				ischeck = items[11];
			}
			sx_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			// Picking 马 at index 6 sends "7", which initData shows as 马.
			bean.setUser_zodiac((which+1)+"");
			PostUserinfo(bean);
		});
		builder.show();
	}

	/**
	 * Star-sign picker. Unlike the other pickers it saves the sign's name, not a number, and
	 * initData shows user_constellation as stored.
	 */
	public void change_Xz() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座",
				"射手座","摩羯座","水瓶座","双鱼座"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "未设置";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			} else if (which == 5) {
				ischeck = items[5];
			} else if (which == 6) {
				ischeck = items[6];
			} else if (which == 7) {
				ischeck = items[7];
			} else if (which == 8) {
				ischeck = items[8];
			} else if (which == 9) {
				ischeck = items[9];
			} else if (which == 10) {
				ischeck = items[10];
			} else if (which == 11) {
				ischeck = items[11];
			}
			xz_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			// The chosen name itself becomes user_constellation. The default 未设置 is only kept if
			// which falls outside 0 to 11.
			bean.setUser_constellation(ischeck);
			PostUserinfo(bean);
		});
		builder.show();
	}

	/**
	 * Same bands and codes as change_height, but saved as the partner height condition through
	 * PostConditioninfo.
	 */
	public void change_Conditionheight() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"150cm以下", "151 ~ 160cm", "161 ~ 170cm", "171 ~ 180cm", "181 ~ 190cm", "190cm以上"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = items[0];
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			} else if (which == 5) {
				ischeck = items[5];
			}
			conditionhigh_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setCondition_height((which+1)+"");
			PostConditioninfo(bean);
		});
		builder.show();
	}

	/**
	 * Partner age picker over seven bands. The saved code is offset by two, not one.
	 */
	public void change_age() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"20 ~ 24岁","25 ~ 30岁","31 ~ 34岁","35 ~ 40岁","41 ~ 45岁","46 ~ 50岁","50岁以上"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = items[0];
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			} else if (which == 5) {
				ischeck = items[5];
			} else if (which == 6) {
				ischeck = items[6];
			}
			// Picking "31 ~ 34岁" at index 2 sends "4", and initData maps "4" back to "31 ~ 34岁".
			conditionage_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			// age codes start at 2
			bean.setCondition_age((which+2)+"");
			PostConditioninfo(bean);
		});
		builder.show();
	}

	/**
	 * The user's own marital status, saved through PostUserinfo. change_state shows the same three
	 * items for the partner condition.
	 */
	public void change_userstate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"未设置", "未婚", "离异"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "未设置";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			}
			state_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setUser_marital_status((which+1)+"");
			PostUserinfo(bean);
		});
		builder.show();
	}

	/**
	 * House status: index 0 sends "1" (未购房), index 1 sends "2" (已购房).
	 */
	public void change_userhome() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"未购房", "已购房"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "未购房";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			}
			home_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setUser_house((which+1)+"");
			PostUserinfo(bean);
		});
		builder.show();
	}

	/**
	 * Children status: index 0 sends "1" (无孩), index 1 sends "2" (有孩).
	 */
	public void change_userchild() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"无孩", "有孩"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "无孩";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			}
			child_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setUser_children((which+1)+"");
			PostUserinfo(bean);
		});
		builder.show();
	}

	/**
	 * Partner marital condition with the same three codes as change_userstate, saved through
	 * PostConditioninfo.
	 */
	public void change_state() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"未设置", "未婚", "离异"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "未设置";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			}
			conditionstate_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setCondition_marital_status((which+1)+"");
			PostConditioninfo(bean);
		});
		builder.show();
	}

	/**
	 * Partner photo condition: index 0 sends "1" (有) and index 1 sends "2" (无).
	 */
	public void change_head() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"有", "无"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "有";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			}
			conditionphoto_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setCondition_head((which+1)+"");
			PostConditioninfo(bean);
		});
		builder.show();
	}

	/**
	 * Routes taps by view id. Pickers save in place, while screen launches with a request code
	 * finish in onActivityResult under that same code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.head_linear:
				setHead();
				break;
			// Hands the current nickname to EditNameActivity. A result of 1002 under request 1001
			// carries the new name.
			case R.id.person_info: {
				Intent intent = new Intent();
				intent.setClass(PersonInfoActivity.this, EditNameActivity.class);
				intent.putExtra("name", name_tv.getText().toString());
				startActivityForResult(intent, 1001);
				break;
			}
			// Opens AddressActivity without waiting for a result, so nothing on this screen
			// changes when it returns.
			case R.id.more: {
				Intent intent = new Intent();
				intent.setClass(PersonInfoActivity.this, AddressActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.sign_tv: {
				Intent intent = new Intent();
				// The signature is the one getUserinfo loaded, and no result is awaited.
				intent.putExtra("sign",user_signature);
				intent.setClass(PersonInfoActivity.this, SignActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.brithday_layout:
				showDatePickDlg();
				break;
			case R.id.education_layout:
				change_Education();
				break;
			case R.id.income_layout:
				change_Income();
				break;
			case R.id.home_layout:
				change_userhome();
				break;
			case R.id.child_layout:
				change_userchild();
				break;
			// Partner city goes to CityPickerActivity under 1010, while the user's own city uses
			// the same screen under 1005, so the request code alone decides which field the picked
			// City updates.
			case R.id.conditionadress_layout: {
				Intent intent = new Intent();
				intent.setClass(PersonInfoActivity.this, CityPickerActivity.class);
				intent.putExtra("name", name_tv.getText().toString());
				startActivityForResult(intent, 1010);
				break;
			}
			case R.id.conditionage_layout:
				change_age();
				break;
			case R.id.conditionheigh_layout:
				change_Conditionheight();
				break;
			case R.id.conditionstate_layout:
				change_state();
				break;
			case R.id.heigh_layout:
				change_height();
				break;
			case R.id.conditionincome_layout:
				change_ConditionIncome();
				break;
			case R.id.conditioneducation_layout:
				change_ConditionEducation();
				break;
			case R.id.conditionphoto_layout:
				change_head();
				break;
			case R.id.state_layout:
				change_userstate();
				break;
			case R.id.address_layout: {
				Intent intent = new Intent();
				intent.setClass(PersonInfoActivity.this, CityPickerActivity.class);
				intent.putExtra("name", name_tv.getText().toString());
				startActivityForResult(intent, 1005);
				break;
			}
			case R.id.sx_layout:
				change_Sx();
				break;
			// Occupation editing uses a generic editor given a title and the current text. The
			// answer comes back under 10012 with result 10023.
			case R.id.zy_layout: {
				Intent intent = new Intent();
				intent.setClass(PersonInfoActivity.this, EditActivity.class);
				intent.putExtra("title","职业");
				intent.putExtra("content", zy_tv.getText().toString());
				startActivityForResult(intent, 10012);
				break;
			}
			case R.id.xz_layout:
				change_Xz();
				break;
			default:
				break;
		}
	}

	/**
	 * Each case acts only when the returned result code matches, which also keeps cancelled
	 * returns with no data from being read. It then updates the label and saves one field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1001:
				// The edited name is read from the "name" extra and saved as user_nicname.
				if (resultCode == 1002) {
					name_tv.setText(data.getStringExtra("name"));
					BaseInfoBean bean = new BaseInfoBean();
					bean.setUser_nicname(data.getStringExtra("name"));
					PostUserinfo(bean);
				}
			break;
			case 1005:
				if (resultCode == 1006) {
					// The picker returns a Serializable City. Its name is shown and its id is
					// saved as user_city.
					City city= (City) data.getSerializableExtra("city");
					address_tv.setText(city.getName());

					BaseInfoBean bean = new BaseInfoBean();
					bean.setUser_city(city.getId());//user_city
					PostUserinfo(bean);
				}
				break;
			case 1010:
				if (resultCode == 1006) {
					// The same City extra as case 1005, but its id is saved as condition_city
					// through PostConditioninfo.
					conditionadress_tv.setText(((City)data.getSerializableExtra("city")).getName());
					BaseInfoBean bean = new BaseInfoBean();
					bean.setCondition_city(((City)data.getSerializableExtra("city")).getId());
					PostConditioninfo(bean);
				}
				break;
			// Result 10022 carries a star-sign name under "name", saved as user_constellation just
			// as change_Xz saves it.
			case 10011:
				if (resultCode == 10022) {
					xz_tv.setText(data.getStringExtra("name"));
					BaseInfoBean bean = new BaseInfoBean();
					bean.setUser_constellation(data.getStringExtra("name"));
					PostUserinfo(bean);
				}
				break;
			case 10012:
				if (resultCode == 10023) {
					zy_tv.setText(data.getStringExtra("name"));
					BaseInfoBean bean = new BaseInfoBean();
					bean.setUser_work(data.getStringExtra("name"));
					PostUserinfo(bean);
				}
				break;
			// The picker result is read for any result code. Only the first item is uploaded, and
			// its crop path is used because setHead turns cropping on.
			case PictureConfig.CHOOSE_REQUEST:
				// 图片选择结果回调
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				if (selectList.size() > 0){
					// The upload file name is the user id plus ".jpg", so each user's head has one
					// fixed name.
					update(mLogin.getUser_id() + ".jpg",selectList.get(0).getCutPath());
				}
				break;
			default:
				break;
		}
		// The base class runs after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the image picker for one photo with camera, square crop and compression. Its result
	 * returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
	 */
	private void setHead(){
		// 进入相册 以下是例子：不需要的api可以不写
		PictureSelector.create(PersonInfoActivity.this)
				.openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
				.maxSelectNum(1)// 最大图片选择数量
				.minSelectNum(0)// 最小选择数量
				.imageSpanCount(3)// 每行显示个数
				.selectionMode(PictureConfig.SINGLE)// 多选 or 单选
				.enablePreviewAudio(false) // 是否可播放音频
				.isCamera(true)// 是否显示拍照按钮
				.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
				.enableCrop(true)// 是否裁剪
				.compress(true)// 是否压缩
				.withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
				.freeStyleCropEnabled(true)// 裁剪框是否可拖拽
				.circleDimmedLayer(true)// 是否圆形裁剪
				.showCropFrame(false)// 是否显示裁剪矩形边框
				.showCropGrid(false)// 是否显示裁剪矩形网格
				.openClickSound(false)// 是否开启点击声音
				.previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
				.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}

	/**
	 * The user's income band. Codes run 1 to 7 in item order and match what initData reads back.
	 */
	public void change_Income() //收入
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"2000及以下","3000~4000","4000~5000","5000~6000","6000~7000","7000~8000","8000以上"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "2000及以下";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			} else if (which == 5) {
				ischeck = items[5];
			} else if (which == 6) {
				ischeck = items[6];
			}
			income_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			// Picking "5000~6000" at index 3 sends "4".
			bean.setUser_income((which+1)+"");
			PostUserinfo(bean);
		});
		builder.show();
	}

	/**
	 * Partner income condition with the same bands and codes, saved through PostConditioninfo.
	 */
	public void change_ConditionIncome() //收入
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"2000及以下","3000~4000","4000~5000","5000~6000","6000~7000","7000~8000","8000以上"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "2000及以下";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			} else if (which == 5) {
				ischeck = items[5];
			} else if (which == 6) {
				ischeck = items[6];
			}
			conditionincome_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setCondition_income((which+1)+"");
			PostConditioninfo(bean);
		});
		builder.show();
	}
	/**
	 * Education level: index 0 to 4 sends "1" to "5", the range initData maps.
	 */
	public void change_Education() //文化
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"初中及以下", "高中（中专）", "大专", "本科", "硕士及以上"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "初中及以下";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			}
			education_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setUser_education((which+1)+"");
			PostUserinfo(bean);
		});
		builder.show();
	}

	/**
	 * Partner education condition with the same five codes, saved through PostConditioninfo.
	 */
	public void change_ConditionEducation() //文化
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"初中及以下", "高中（中专）", "大专", "本科", "硕士及以上"};
		builder.setItems(items, (dialog, which) -> {
			String ischeck = "初中及以下";
			if (which == 0) {
				ischeck = items[0];
			} else if (which == 1) {
				ischeck = items[1];
			} else if (which == 2) {
				ischeck = items[2];
			} else if (which == 3) {
				ischeck = items[3];
			} else if (which == 4) {
				ischeck = items[4];
			}
			conditioneducation_tv.setText(ischeck);
			BaseInfoBean bean = new BaseInfoBean();
			bean.setCondition_education((which+1)+"");
			PostConditioninfo(bean);
		});
		builder.show();
	}

	/**
	 * The dialog opens on the current date. Whatever the user sets is shown and saved straight
	 * away as the birthday.
	 */
	protected void showDatePickDlg() {
		Calendar calendar = Calendar.getInstance();

		new DatePickerDialog(PersonInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				// DatePicker months count from 0, so one is added. Month and day are not
				// zero-padded, and single digits stay single.
				brithday_tv.setText(year + "-" + (month + 1) + "-" + day);
				BaseInfoBean bean = new BaseInfoBean();
				bean.setUser_birthday(year + "-" + (month + 1) + "-" + day);
				PostUserinfo(bean);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	// 获取用户资料
	private void getUserinfo() {
		// The wait dialog is neither cancelable by back nor by outside touch (both flags false)
		// until onPost closes it.
		mDialog = DialogThridUtils.showWaitDialog(this, false, false);
		new AsyncTaskService(this, null) {
			public BaseResultBean doInBack() {
				// Runs off the main thread inside AsyncTaskService, and onPost gets its result
				// back on the UI side.
				return UserService.getUserShow(PersonInfoActivity.this, mLogin.getUser_id());
			}
			public void onPost(BaseResultBean bean) {
				DialogThridUtils.closeDialog(mDialog);
				try {
					// A null Data field means no profile, so only the server message is shown and
					// the labels keep their layout text.
					if (bean.getData() != null) {
						BaseInfoBean user = (BaseInfoBean) bean.getData();
						initData(user);
					} else {
						Toast.makeText(PersonInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any exception while casting or filling views lands here and shows the server
					// message instead of crashing the screen.
					Toast.makeText(PersonInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		}.start();
	}

	/**
	 * Saves whichever user fields are set in bean through the basic-info update call. The reply's
	 * message is always shown as a toast, with no change to the labels.
	 */
	private void PostUserinfo(final BaseInfoBean bean) {
		mDialog = DialogThridUtils.showWaitDialog(this, false, false);
		new AsyncTaskService(this, null) {
			public BaseResultBean doInBack() {
				return UserService.UpdateUser_basic_info(PersonInfoActivity.this, mLogin.getUser_id(),bean);
			}

			public void onPost(BaseResultBean bean) {
				DialogThridUtils.closeDialog(mDialog);
				try {
					Toast.makeText(PersonInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(PersonInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		}.start();
	}
	/**
	 * Same flow as PostUserinfo, but bean holds partner-condition fields and goes through
	 * UserService.getUser_condition.
	 */
	private void PostConditioninfo(final BaseInfoBean bean) {
		mDialog = DialogThridUtils.showWaitDialog(this, false, false);
		new AsyncTaskService(this, null) {
			public BaseResultBean doInBack() {
				return UserService.getUser_condition(PersonInfoActivity.this, mLogin.getUser_id(),bean);
			}

			public void onPost(BaseResultBean bean) {
				DialogThridUtils.closeDialog(mDialog);
				try {
					Toast.makeText(PersonInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(PersonInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		}.start();
	}
	/**
	 * Looks up a city id by name, then saves it as user_city through a second request,
	 * PostUserinfo, which opens its own wait dialog.
	 */
	private void getCityID(String name) {
		mDialog = DialogThridUtils.showWaitDialog(this, false, false);
		new AsyncTaskService(this, null) {
			public BaseResultBean doInBack() {
				return UserService.getCityId(PersonInfoActivity.this,name);
			}

			public void onPost(BaseResultBean bean) {
				DialogThridUtils.closeDialog(mDialog);
				try {
					// Data is compared with the string "null". Any other value is cast to CityId,
					// and a failed cast falls into the catch, which only shows the message.
					if (!"null".equals(bean.getData())){
						CityId cityId = (CityId) bean.getData();
						BaseInfoBean bean1 = new BaseInfoBean();
						bean1.setUser_city(cityId.getCity_id());
						PostUserinfo(bean1);
					}
					Toast.makeText(PersonInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(PersonInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}


	/**
	 * Uploads the cropped head image as a multipart form on a new thread. Outcomes reach the UI
	 * through runOnUiThread toasts or through messages sent to handler.
	 */
	private void update(final String file_name, final String path){
		Runnable uploadImageRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// The form has two parts: user_id, and user_head holding the file under
					// file_name.
					OkHttpClient client = new OkHttpClient();
					//上传文件
					MultipartBody requestBody = new MultipartBody.Builder()
							.setType(MultipartBody.FORM)
							.addFormDataPart("user_id", mLogin.getUser_id())
							.addFormDataPart("user_head",file_name,
									RequestBody.create(MediaType.parse("multipart/form-data"),
											new File(path)))
							.build();
					// Each upload sends a fresh random UUID after "Client-ID " in the
					// Authorization header and posts to the user_head_img path under POST_URL.
					Request request = new Request.Builder()
							.header("Authorization", "Client-ID " + UUID.randomUUID())
							.url(StringUtil.POST_URL+"index.php/Home/Api/user_head_img")
							.post(requestBody)
							.build();
					// A blocking call, allowed here only because this runs on the worker thread
					// started below.
					Response response  = client.newCall(request).execute();
					// A non-2xx status shows 上传失败 on the UI thread without reading the body.
					if (!response.isSuccessful()) {
						runOnUiThread(() -> Toast.makeText(PersonInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show());
						response.close();
					}else {
						// The body is read once as text and parsed by parseJSONWithGSON, which
						// sets an ImgBean as Data only for result 100.
						final String responseData = response.body().string();
						BaseResultBean bean = parseJSONWithGSON(responseData);
						// Anything but an ImgBean is a failed upload: the server's "null", or no
						// Data at all when the reply could not be read. Message 2 then carries only
						// the server's text, or 上传失败 when the reply has none.
						if (!(bean.getData() instanceof ImgBean)){
							Message msg = new Message();
							msg.what = 2;
							Bundle data = new Bundle();
							data.putString("bean",bean.getMessage() != null ? bean.getMessage() : "上传失败");
							msg.setData(data);
							handler.sendMessage(msg);
						}else {
							ImgBean imgBean = (ImgBean) bean.getData();
							Message msg = new Message();
							msg.what = 1;
							Bundle data = new Bundle();
							data.putSerializable("bean",imgBean);
							msg.setData(data);
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(() -> Toast.makeText(PersonInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show());
				}
			}
		};
		// A plain thread, not tied to the activity lifecycle, so the upload continues even if the
		// screen is closed first.
		new Thread(uploadImageRunnable).start();
	}
	/**
	 * Receives upload outcomes on the main thread. what 1 carries an ImgBean under "bean", and
	 * what 2 carries the failure text to show under the same key.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Created while the activity is built on the main thread, so these cases run there and
			// may touch views and preferences.
			switch (msg.what) {
				case 1:
					Bundle data2 = msg.getData();
					ImgBean imgBean = (ImgBean) data2.getSerializable("bean");
					// The new head path from the server replaces the avatar with the same circular
					// styling as initData uses.
					Glide.with(PersonInfoActivity.this)
							.load(StringUtil.POST_URL_IMAGE+imgBean.getUser_head())
							.apply(new RequestOptions()
									.error(getResources().getDrawable(R.drawable.photo_shape))
									.placeholder(R.drawable.photo_shape)
									.centerCrop()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.transform(new GlideCircleWithBorder(PersonInfoActivity.this,2, Color.parseColor("#ffffff"))))
							.into(head_iv);
					// The stored login JSON is rewritten with the new head path so later reads of
					// "login" see it. commit writes synchronously before the toast.
					mLogin.setUser_head(imgBean.getUser_head());
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("login", gson.toJson(mLogin));
					edit.commit();
					Toast.makeText(PersonInfoActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Bundle data22 = msg.getData();
					String message = data22.getString("bean");
					Toast.makeText(PersonInfoActivity.this, message, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Builds a BaseResultBean from the upload reply. An exception at any step leaves the bean as
	 * parsed so far, possibly with no Data, which update treats as failure.
	 */
	private BaseResultBean parseJSONWithGSON(String jsonData){
		BaseResultBean baseResultBean = new BaseResultBean();
		// The literal reply "error" skips parsing and returns an empty bean, so update reports
		// 上传失败 unless a message exists.
		if (jsonData.equals("error")){
		}else {
			try {
				JSONObject json = new JSONObject(jsonData);
				baseResultBean = gson.fromJson(json.toString(), BaseResultBean.class);
				// Only result code 100 has its Data.img object turned into an ImgBean. Any other
				// code keeps whatever Data Gson produced, which fails update's instanceof check.
				if (baseResultBean.getResult() == 100){
					JSONObject Data = json.getJSONObject("Data");
					JSONObject img = Data.getJSONObject("img");
					ImgBean imgBean = gson.fromJson(img.toString(), ImgBean.class);
					baseResultBean.setData(imgBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Never null: one of the two assignments above always yields a bean for update to inspect.
		return baseResultBean;
	}
}
