/*
 * Shows one past activity from intent extras: a header image, a title, some text, a WebView page
 * and a grid of the activity's photos. It also offers a share dialog that posts a fixed web-page
 * card to WeChat. onCreate needs its order: initData fills the fields, initView builds the views,
 * ShareAppDialog hooks the more button to the dialog, and getImageActive loads photos in the
 * background. The WebView's file-chooser callbacks start a picker activity, and onActivityResult
 * passes the chosen files back through the stored callback.
 */
package com.jalvomex.myapplication.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.ImageAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.ActivtyImageBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.DialogUtil;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.MyGridView;
import com.jalvomex.myapplication.util.MyWebViewClient;
import com.jalvomex.myapplication.util.Util;

import java.util.ArrayList;
import java.util.List;

public class HistoryActiveInfoActivty extends BaseActivity implements
		View.OnClickListener, IWXAPIEventHandler {
	private LinearLayout back_btn, sub_layout;
	private MyGridView gridView;
	private SharedPreferences sp;
	private TextView my_int, content_tv;
	private ImageView photo_img, more, load1;
	private WebView zt;
	/**
	 * initData overwrites these defaults, and getStringExtra gives null for a missing extra, so
	 * title is checked for null before it is used.
	 */
	private String title = "", img = "", activity_content = "",
			activity_title = "", activity_id = "";
	private int state = 0;
	private User mLogin;
	private Gson gson = new Gson();
	private Dialog dialog, mDialog;
	/**
	 * This is only compared in onResume; a value of 1 would make the page reload on every resume.
	 */
	private int ShareType = 2;
	private TextView title_tv;
	private ImageAdapter imageAdapter;
	/**
	 * getImageActive fills images and imageUrls together, so grid index i matches index i in the
	 * URL list sent to the big-image screen.
	 */
	private List<ActivtyImageBean> images = new ArrayList<ActivtyImageBean>();
	private ArrayList<String> imageUrls = new ArrayList<String>();
	// 微信
	private IWXAPI api;

	/**
	 * It is registered with the WebView as "android" but declares no methods, so page script can
	 * call nothing through it.
	 */
	final class PhareJavaScriptInterface {

	}

	private RelativeLayout top;
	/**
	 * Holds the pending chooser callback for the older WebView path; it is cleared once answered,
	 * so it is called at most once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Holds the same kind of callback for Android 5.0 and later, which hand back an array of URIs.
	 */
	private ValueCallback<Uri[]> mUploadMessage5;
	private String url;
	/**
	 * These request codes tell onActivityResult which stored callback a picker result belongs to.
	 */
	public static final int FILECHOOSER_RESULTCODE = 5173;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_active_web);
		sp = this.getSharedPreferences("love", Context.MODE_PRIVATE);
		// This must come before initView, which reads the user's sex for the header colour.
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);
		initData();
		initView();
		// This runs after initView because it sets a listener on more, which initView looks up
		// last.
		ShareAppDialog();
		getImageActive();
	}

	private void initData() {
		Intent intent = this.getIntent();
		activity_id = intent.getStringExtra("activity_id");
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		img = intent.getStringExtra("img");
		activity_title = intent.getStringExtra("activity_title");
		activity_content = intent.getStringExtra("activity_content");
		// A missing state extra gives 0.
		state = intent.getIntExtra("state", 0);
	}

	@SuppressLint("JavascriptInterface")
	private void initView() {
		top = (RelativeLayout) findViewById(R.id.top);
		if ("1".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		} else if ("2".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}
		back_btn = (LinearLayout) findViewById(R.id.back);
		back_btn.setOnClickListener(this);
		gridView = (MyGridView) findViewById(R.id.gridview);
		imageAdapter = new ImageAdapter(this, images);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Intent intent = new Intent(HistoryActiveInfoActivty.this,
						TaskBigImgActivity.class);
				// The whole URL list goes over with the tapped position, so the next screen can
				// open on that picture.
				intent.putStringArrayListExtra("paths", imageUrls);
				intent.putExtra("title", "缺陷记录图片");
				intent.putExtra("position", position);

				startActivity(intent);
			}
		});
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(activity_title);
		content_tv = (TextView) findViewById(R.id.content);
		content_tv.setText(activity_content);
		photo_img = (ImageView) findViewById(R.id.src_img);
		my_int = (TextView) findViewById(R.id.my_int);
		sub_layout = (LinearLayout) findViewById(R.id.sub_layout);
		ImageUtil.loadImage(this, photo_img, img, R.drawable.hd_zw_homebaner);
		TextView name_tv = (TextView) findViewById(R.id.name);
		// A missing or empty title falls back to a fixed label.
		if (title == null || "".equals(title)) {
			name_tv.setText("详情");
		} else {
			name_tv.setText(title);

		}
		load1 = (ImageView) findViewById(R.id.iv_waitting);
		zt = (WebView) findViewById(R.id.zt);
		// JavaScript and DOM storage are turned on for the loaded page, and network images are
		// explicitly allowed.
		zt.getSettings().setJavaScriptEnabled(true);
		zt.setVerticalScrollBarEnabled(false);
		zt.setHorizontalScrollBarEnabled(false);
		zt.getSettings().setDomStorageEnabled(true);
		zt.getSettings().setBlockNetworkImage(false);
		zt.requestFocus();
		zt.setWebChromeClient(new WebChromeClient() {
			// Older WebView file chooser callbacks, not part of the public API
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				// The shorter overloads fill in defaults and all end in the three-argument form,
				// which ignores the type and capture values and always asks for any file type.
				openFileChooser(uploadMsg, "*/*");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				openFileChooser(uploadMsg, acceptType, null);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				// The callback is stored so that onActivityResult can answer it when
				// FILECHOOSER_RESULTCODE comes back.
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				HistoryActiveInfoActivty.this.startActivityForResult(
						Intent.createChooser(i, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}

			// For Android 5.0+
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// A request that is still pending gets null first, which cancels it before the new
				// callback takes its place.
				if (mUploadMessage5 != null) {

					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}
				mUploadMessage5 = filePathCallback;
				// The picker intent is built from the page's own chooser parameters.
				Intent intent = fileChooserParams.createIntent();
				try {
					startActivityForResult(intent,
							FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
				} catch (ActivityNotFoundException e) {
					// If no app can show the picker, the callback is dropped, and returning false
					// tells the WebView the request was not handled.
					mUploadMessage5 = null;
					return false;
				}
				return true;
			}
		});
		zt.setWebViewClient(new MyWebViewClient(this));
		zt.addJavascriptInterface(new PhareJavaScriptInterface(), "android"); // 添加js接口
		zt.loadUrl(url);
		more = (ImageView) findViewById(R.id.more);
	}

	private void ShareAppDialog() {
		// The same app id is used both to create the API object and to register it.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		// The launching intent goes to the SDK, which may deliver what it carries to onReq or
		// onResp; both are empty here.
		api.handleIntent(getIntent(), this);

		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dialog is assigned further down in this method, before any click can arrive.
				dialog.show();
			}
		});
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.dialog_content_share_app, null);
		ImageView share_wechat_friend = (ImageView) layout
				.findViewById(R.id.share_wechat_friend);
		share_wechat_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A single chat; sendToWeChat copies the scene into req.scene.
				mTargetScene = SendMessageToWX.Req.WXSceneSession;
				sendToWeChat();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		ImageView share_wechat_friend_circle = (ImageView) layout
				.findViewById(R.id.share_wechat_friend_circle);
		share_wechat_friend_circle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moments.
				mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
				sendToCircle();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		DialogUtil dialogUtil = new DialogUtil();
		dialog = dialogUtil.showTipsDialog(this, "馨心爱分享", layout, "取消",
				new DialogUtil.DialogSingleButtonListener() {

					@Override
					public void onSingleClick(Context mContext, View v,
							int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}, true);

	}

	/**
	 * Each share button sets this just before sending, and it starts as a single chat.
	 */
	private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				break;
			case 2:
				more.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 发送信息到微信
	 * 
	 */
	private void sendToWeChat() {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// The link, title, text and thumbnail are fixed, so the card is the same whichever
		// activity is shown; the thumbnail is the logo scaled to 50 by 50.
		webpage.webpageUrl = "http://www.share-app.example";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "每周都有相亲会的实名认证婚恋交友APP";
		msg.description = "会员全部为实名手机加芝麻信用认证注册，严肃婚恋交友。每周都有各种主题的线下相亲会（节日主题，运动主题，户外主题等）让您在轻松的氛围中找到属于您的另一半";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.love_log);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 50, 50, true);
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// The scene comes from mTargetScene, so the caller must set that field before calling.
		req.scene = mTargetScene;
		api.sendReq(req);
	}

	/**
	 * 发送信息到朋友圈
	 * 
	 */
	private void sendToCircle() {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// The body matches sendToWeChat, and only the scene the caller sets in mTargetScene
		// differs.
		webpage.webpageUrl = "http://www.share-app.example";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "每周都有相亲会的实名认证婚恋交友APP";
		msg.description = "会员全部为实名手机加芝麻信用认证注册，严肃婚恋交友。每周都有各种主题的线下相亲会（节日主题，运动主题，户外主题等）让您在轻松的氛围中找到属于您的另一半";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.love_log);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 50, 50, true);
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true); // 设置缩略图

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = mTargetScene;
		api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// A type of "webpage" at 1234 ms gives "webpage1234", and a null type gives just the
		// digits; two calls in the same millisecond produce the same string.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			// A cancelled pick or a missing intent gives null, which still answers and releases
			// the callback.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessage5)
				return;
			// parseResult turns the result code and the intent into a URI array, or null when the
			// pick was cancelled.
			mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams
					.parseResult(resultCode, intent));
			mUploadMessage5 = null;
		} else if (requestCode == 999 && resultCode == 4001) {
			zt.reload();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onResp(BaseResp arg0) {

	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	// 活动图片
	private void getImageActive() {
		// The wait dialog stays up until onPost closes it, whatever the outcome.
		mDialog = DialogThridUtils.showWaitDialog(this, false, false);
		new AsyncTaskService(this, null) {
			@Override
			public BaseResultBean doInBack() {
				return UserService.getImageactive(HistoryActiveInfoActivty.this,
						activity_id);
			}

			@Override
			public void onPost(BaseResultBean data) {
				DialogThridUtils.closeDialog(mDialog);
				try {
					// This cast is unchecked; null data or data of another shape ends up in the
					// catch, which shows the server's message instead.
					List<ActivtyImageBean> mListImg = (List<ActivtyImageBean>) data
							.getData();
					// An empty list leaves the grid and imageUrls unchanged.
					if (mListImg.size() > 0) {
						images.addAll(mListImg);
						imageAdapter.setData(images);
						for (ActivtyImageBean mActivtyImageBean : images) {
							imageUrls.add(mActivtyImageBean.getActivity_url());
						}
					}
				} catch (Exception ex) {
					Toast.makeText(HistoryActiveInfoActivty.this, data.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ShareType == 1) {
			// The page reloads on resume only when ShareType is 1; ShareType starts at 2.
			zt.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly, so it never steps back through the WebView's history;
		// every other key returns false without calling the parent handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return false;
	}

}
