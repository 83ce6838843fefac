/*
 * Shows the details of one event: the launching intent supplies the ids, titles and a page URL,
 * the page is loaded into a WebView with JavaScript and DOM storage on, and a background request
 * fills in the rank and price texts. The saved login user is read from shared preferences before
 * anything else, because both the view setup and the detail request read its sex code and user id.
 * File uploads asked for by the page are bridged through the chooser callbacks kept in fields: the
 * WebChromeClient stores a callback and starts a chooser activity, and onActivityResult answers
 * that callback once and then clears it.
 */
package com.jalvomex.myapplication.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.DetailBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.MyWebViewClient;

public class OverActivieInfoActivty extends BaseActivity implements View.OnClickListener {
	private SharedPreferences sp;
	private User mLogin;
	private Gson gson;

	private WebView zt;
	private TextView title_tv;// 标题
	private ImageView photo_img;// 缩略图
	private String url;
	private ImageView load1;
	private LinearLayout back_btn;// 返回
	private ImageView more;
	private RelativeLayout top;
	private LinearLayout sub_layout;

	public static final int FILECHOOSER_RESULTCODE = 5173;// 文件选择的请求码
	/**
	 * Held from openFileChooser until onActivityResult hands it the picked Uri or null; it is
	 * nulled afterwards so each callback is answered once.
	 */
	private ValueCallback<Uri> mUploadMessage;// 文件选择回调

	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;// 文件选择的请求码
	/**
	 * Newer-API counterpart of mUploadMessage; onShowFileChooser answers any callback still
	 * pending with null before replacing it.
	 */
	private ValueCallback<Uri[]> mUploadMessage5;// 文件选择回调

	private String title = "";
	private String img = "";
	private String activity_id = "";
	private String activity_title = "";
	private String activity_content = "";
	private int state = 0;
	private TextView content_tv;
	private TextView my_int;
	private TextView yj_tv;
	private TextView dz_tv;
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_over);
		sp = getSharedPreferences("love", Context.MODE_PRIVATE);
		gson = new Gson();
		// mLogin must be set here, before initView and getDetail, since both dereference it.
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);
		initData();
		initView();
		getDetail();
	}

	private void initData() {
		Intent intent = getIntent();
		activity_id = intent.getStringExtra("activity_id");
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		img = intent.getStringExtra("img");
		activity_title = intent.getStringExtra("activity_title");
		activity_content = intent.getStringExtra("activity_content");
		// Missing string extras come back as null; a missing state falls back to 0.
		state = intent.getIntExtra("state", 0);
	}

	@SuppressLint("JavascriptInterface")
	private void initView() {
		top = (RelativeLayout) findViewById(R.id.top);
		sub_layout = (LinearLayout) findViewById(R.id.sub_layout);
		// Header colors follow the user's sex code: "1" and "2" each get their own pair, and any
		// other value leaves the layout's default colors.
		if ("1".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
			sub_layout.setBackgroundColor(Color.parseColor("#6c84f7"));
		} else if ("2".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#ff3264"));
			sub_layout.setBackgroundColor(Color.parseColor("#f2025c"));
		}
		back_btn = (LinearLayout) findViewById(R.id.back);
		back_btn.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(activity_title);

		my_int = (TextView) findViewById(R.id.my_int);
		yj_tv = (TextView) findViewById(R.id.yj_tv);
		// The original price is drawn struck through, next to the current price in dz_tv.
		yj_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		dz_tv = (TextView) findViewById(R.id.dz_tv);

		TextView name = (TextView) findViewById(R.id.name);
		// A null or empty title extra falls back to the default heading text.
		if (title != null && !"".equals(title)) {
			name.setText(title);
		} else {
			name.setText("详情");
		}
		load1 = (ImageView) findViewById(R.id.iv_waitting);
		zt = (WebView) findViewById(R.id.zt);
		WebSettings ws = zt.getSettings();
		// 设置支持js
		ws.setJavaScriptEnabled(true);
		// 隐藏滚动条
		zt.setVerticalScrollBarEnabled(false);
		zt.setHorizontalScrollBarEnabled(false);
		// 开启DomStorage缓存
		zt.getSettings().setDomStorageEnabled(true);
		zt.getSettings().setBlockNetworkImage(false);
		// 获取webview的焦点
		zt.requestFocus();
		// 选择文件
		zt.setWebChromeClient(new WebChromeClient() {

			// The one- and two-argument forms only fill in defaults and pass down to the
			// three-argument form.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "*/*");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				openFileChooser(uploadMsg, acceptType, null);
			}

			// acceptType and capture are not applied here: the chooser intent always asks for any
			// openable file type.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// A request still waiting is answered with null first, so the page is not left
				// waiting on a callback that would otherwise be dropped.
				if (mUploadMessage5 != null) {
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}
				mUploadMessage5 = filePathCallback;
				Intent i = fileChooserParams.createIntent();
				try {
					startActivityForResult(i, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
				} catch (ActivityNotFoundException e) {
					mUploadMessage5 = null;
					return false;
				}
				return true;
			}
		});

		// 设置web视图
		zt.setWebViewClient(new MyWebViewClient(this));
		// 添加js接口
		zt.addJavascriptInterface(new PhareJavaScriptInterface(), "android");

		// The URL comes from the intent extra read in initData, so initData must run before
		// initView.
		zt.loadUrl(url);

		more = (ImageView) findViewById(R.id.more);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (mUploadMessage == null)
				return;
			// A cancelled pick or a missing intent still answers the callback with null, so the
			// page's pending request ends.
			if (intent != null && resultCode == RESULT_OK) {
				Uri result = intent.getData();
				mUploadMessage.onReceiveValue(result);
			} else {
				mUploadMessage.onReceiveValue(null);
			}
			mUploadMessage = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (mUploadMessage5 == null)
				return;
			// parseResult turns the result code and intent into the Uri array the callback
			// expects, or null when the pick was cancelled.
			mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
			mUploadMessage5 = null;
		} else if (requestCode == 999 && resultCode == 4001) {
			zt.reload();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	private void getDetail() {
		// The wait dialog is not cancelable; onPost closes it first, whether or not the response
		// can be read.
		mDialog = DialogThridUtils.showWaitDialog(this, false, false);
		new AsyncTaskService(this, null) {

			@Override
			public BaseResultBean doInBack() {
				return UserService.getActivity_details(OverActivieInfoActivty.this, mLogin.getUser_id(), activity_id);
			}

			@Override
			public void onPost(BaseResultBean baseResultBean) {
				DialogThridUtils.closeDialog(mDialog);
				// Any exception while casting or reading the response, such as data of another
				// type or a missing inner bean, shows the server message instead.
				try {
					DetailBean detailBean = (DetailBean) baseResultBean.getData();
					if (detailBean != null) {
						my_int.setText(detailBean.getRand());

						if ("1".equals(mLogin.getUser_sex())) {
							dz_tv.setTextColor(Color.parseColor("#6c84f7"));
						} else {
							dz_tv.setTextColor(Color.parseColor("#f2025c"));
						}

						// For example, a price of 20 displays as "费用：20积分/人"; the old price is
						// formatted the same way.
						dz_tv.setText("费用：" + detailBean.getBean().getActivity_price() + "积分/人");
						yj_tv.setText("原价：" + detailBean.getBean().getActivity_old_price() + "积分/人");
					}
				} catch (Exception e) {
					Toast.makeText(OverActivieInfoActivty.this, baseResultBean.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}

	final class PhareJavaScriptInterface {
	}

	private int ShareType = 2;

	@Override
	protected void onResume() {
		super.onResume();
		// The page reloads on resume only when ShareType is 1.
		if (ShareType == 1) {
			zt.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity at once instead of stepping back through WebView history;
		// other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message what 2 hides the more icon; what 1 does nothing.
			switch (msg.what) {
			case 1:

				break;
			case 2:
				more.setVisibility(View.GONE);
				break;
			}
		}
	};

}
