/*
 * Shows an event's details page: a WebView loads the URL passed in the launching intent, while
 * server calls fill in the price, the sign-up state and the user's points or invite code. Intent
 * extras and the saved login record are read once in onCreate and kept in fields that every later
 * step uses. The order in onCreate matters: initData fills the fields that initView reads,
 * ShareAppDialog needs the `more` view that initView finds, and getDetail runs last. getDetail's
 * reply decides whether the sign-up bar becomes clickable, which leads to getSignup and its
 * success or failure dialogs. The class also shares a fixed page to WeChat and serves file-upload
 * requests from the web page through onActivityResult.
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
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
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
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.DetailBean;
import com.jalvomex.myapplication.bean.GoldBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.DialogUtil;
import com.jalvomex.myapplication.util.MyWebViewClient;
import com.jalvomex.myapplication.util.Util;

public class OtherPhotoActivty extends BaseActivity implements OnClickListener, 
														IWXAPIEventHandler {
    /**
     * Request code for the older openFileChooser path; onActivityResult matches on it to feed
     * mUploadMessage.
     */
    public static final int FILECHOOSER_RESULTCODE = 5173;
    /**
     * Request code for the onShowFileChooser path; onActivityResult matches on it to feed
     * mUploadMessage5.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
	private Dialog mDialog; 
	private String title = "";
	private String img = "";
	private String activity_content = "";
	private String activity_title = "";
	private String activity_id = "";

	private LinearLayout back_btn,sub_layout,success_layout,fail_layout;
	private RelativeLayout top;
	private TextView title_tv,content_tv,my_int,bm_tv,dz_tv,yj_tv;
	private ImageView more,load1;
	private String url;
	private Dialog suc_dialog,fail_dialog;
	private Gson gson = new Gson();
	private User mLogin;
	private SharedPreferences sp; 
	private int state = 0;
	private int ShareType = 2;
	/**
	 * Set by the share button that was tapped, just before sendToWeChat or sendToCircle copies it
	 * into the request's scene.
	 */
	private int mTargetScene = 0;
	/**
	 * The share dialog built in ShareAppDialog; the `more` button shows it and both share buttons
	 * dismiss it.
	 */
	private Dialog dialog;
	private IWXAPI api;
	private WebView zt;
	/**
	 * Pending upload callback from the older chooser path, held until onActivityResult answers it
	 * and clears it to null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending upload callback from the Android 5+ path; onShowFileChooser answers any leftover one
	 * with null before storing a new one.
	 */
	private ValueCallback<Uri[]> mUploadMessage5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_web);
		sp = getSharedPreferences("love", Context.MODE_PRIVATE);
		// The login record saved as JSON under "login"; the user id and sex read from it drive the
		// colours, the server calls and the sign-up branch.
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);
		// Must run before initView, which reads title, activity_title, activity_content and url
		// from these fields.
		initData();
		initView();
		// Runs after initView because it uses `more`; the click listener it sets on `more`
		// replaces the one initView attached.
		ShareAppDialog();
		// Runs last; its reply decides whether the sign-up bar gets a click listener.
		getDetail();
	}

	private void initData() {
		Intent i = getIntent();
		// A missing extra gives null here; only title is checked for null or empty later, in
		// initView.
		activity_id = i.getStringExtra("activity_id");
		url = i.getStringExtra("url");
		title = i.getStringExtra("title");
		img = i.getStringExtra("img");
		activity_title = i.getStringExtra("activity_title");
		activity_content = i.getStringExtra("activity_content");
		state = i.getIntExtra("state", 0);
	}
	
	@SuppressLint("JavascriptInterface") 
	private void initView() {
		top = (RelativeLayout)findViewById(R.id.top);
		// Only sex "1" or "2" changes the header colour; any other value keeps the layout's own
		// background.
		if("1".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		}else if("2".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}
		back_btn = (LinearLayout)findViewById(R.id.back);
		back_btn.setOnClickListener(this);
		title_tv = (TextView)findViewById(R.id.title_tv);
		title_tv.setText(activity_title);
		content_tv = (TextView)findViewById(R.id.content);
		content_tv.setText(activity_content);
		my_int = (TextView)findViewById(R.id.my_int);
		yj_tv = (TextView)findViewById(R.id.yj_tv);
		// Strikes through the original price that getDetail writes into this view.
		yj_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		dz_tv = (TextView)findViewById(R.id.dz_tv);
		bm_tv = (TextView)findViewById(R.id.bm_tv);
		sub_layout = (LinearLayout)findViewById(R.id.sub_layout);
		// Unlike the header, every value other than "1" gets the second colour here.
		if("1".equals(mLogin.getUser_sex())){
			sub_layout.setBackgroundColor(Color.parseColor("#6c84f7"));
		}else{
			sub_layout.setBackgroundColor(Color.parseColor("#f2025c"));
		}
		TextView name = (TextView)findViewById(R.id.name);
		// A null or empty title falls back to the fixed heading text.
		if(title != null && !"".equals(title)){
			name.setText(title);
		}else{
			name.setText("详情");
		}
		load1 = (ImageView) findViewById(R.id.iv_waitting);
		zt = (WebView)findViewById(R.id.zt);
		zt.getSettings().setJavaScriptEnabled(true);
		zt.setVerticalScrollBarEnabled(false); //垂直不显示
		zt.setHorizontalScrollBarEnabled(false); //水平不显示
		zt.getSettings().setDomStorageEnabled(true);
		zt.getSettings().setBlockNetworkImage(false);
		zt.requestFocus();
		zt.setWebChromeClient(new WebChromeClient() {
			// The one- and two-argument forms pass on to the three-argument form, which stores the
			// callback and asks for any file type, ignoring acceptType and capture.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "*/*");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				openFileChooser(uploadMsg, acceptType, null);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}

			// For Android 5.0+
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean onShowFileChooser(WebView webView,
											 ValueCallback<Uri[]> filePathCallback,
											 FileChooserParams fileChooserParams) {
				// Answering the old callback with null lets the page that asked earlier finish its
				// request before a new one replaces it.
				if (mUploadMessage5 != null) {
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}
				mUploadMessage5 = filePathCallback;
				Intent intent = fileChooserParams.createIntent();
				try {
					startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
				} catch (ActivityNotFoundException e) {
					mUploadMessage5 = null;
					return false;
				}
				return true;
			}

		});
		zt.setWebViewClient(new MyWebViewClient(this));
		// Exposes an instance of the empty inner class to the page's scripts under the name
		// "android".
		zt.addJavascriptInterface(new PhareJavaScriptInterface(), "android");
		zt.loadUrl(url);
		more = (ImageView) findViewById(R.id.more);
		more.setOnClickListener(this);
		// Both result layouts are inflated once and reused; getSignup rebinds their buttons on
		// each reply.
		success_layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.active_success, null);
		fail_layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.active_fail, null);
		suc_dialog=new Dialog(this,R.style.FloatNormalDialogStyle);
		suc_dialog.setContentView(success_layout);
		fail_dialog=new Dialog(this,R.style.FloatNormalDialogStyle);
		fail_dialog.setContentView(fail_layout);
	}
	
	private void ShareAppDialog() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Passes the launching intent to the WeChat API with this class as handler; onReq and
		// onResp do nothing.
		api.handleIntent(getIntent(), this);
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The `dialog` field is assigned further down in this method, but it is read only
				// when the button is tapped, after that assignment.
				dialog.show();
			}
		});
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_share_app, null);
		ImageView share_wechat_friend = (ImageView) view.findViewById(R.id.share_wechat_friend);
		share_wechat_friend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// WXSceneSession sends to a single chat; the circle button below uses
				// WXSceneTimeline instead.
				mTargetScene = SendMessageToWX.Req.WXSceneSession;
				sendToWeChat();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		ImageView share_wechat_friend_circle = (ImageView) view.findViewById(R.id.share_wechat_friend_circle);
		share_wechat_friend_circle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
				sendToCircle();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// The single cancel button only closes the dialog.
		dialog = new DialogUtil().showTipsDialog(OtherPhotoActivty.this, "缘来分享", view, "取消",
				new DialogUtil.DialogSingleButtonListener() {
					@Override
					public void onSingleClick(Context context, View view, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}, true);
	}

	/**
	 * Builds a webpage share with fixed text and the app logo; the target scene comes from
	 * mTargetScene, so the button that was tapped picks the destination.
	 */
	private void sendToWeChat() {
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = "http://www.share-host.example";
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = "每周都有相亲会的实名认证婚恋交友APP";
		msg.description = "会员全部为实名手机加芝麻信用认证注册，严肃婚恋交友。每周都有各种主题的线下相亲会（节日主题，运动主题，户外主题等）让您在轻松的氛围中找到属于您的另一半";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.love_log);
		// The logo is scaled to a 50×50 thumbnail before it is turned into bytes for thumbData.
		Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 50, 50, true);
		msg.thumbData = Util.bmpToByteArray(bitmap, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = mTargetScene;
		api.sendReq(req);
	}

	private void sendToCircle() {
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = "http://www.share-host.example";
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = "每周都有相亲会的实名认证婚恋交友APP";
		msg.description = "会员全部为实名手机加芝麻信用认证注册，严肃婚恋交友。每周都有各种主题的线下相亲会（节日主题，运动主题，户外主题等）让您在轻松的氛围中找到属于您的另一半";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.love_log);
		Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 50, 50, true);
		msg.thumbData = Util.bmpToByteArray(bitmap, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = mTargetScene;
		api.sendReq(req);
	}

	/**
	 * Makes a unique-looking transaction tag: "webpage" followed by the current milliseconds, or
	 * the milliseconds alone when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode==FILECHOOSER_RESULTCODE)
        {
            if (null == mUploadMessage) return;
            // A cancelled pick or a missing intent sends null, so the page's request still gets an
            // answer.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so that a later result for this code is ignored by the null check above.
            mUploadMessage = null;

        } else if (requestCode==FILECHOOSER_RESULTCODE_FOR_ANDROID_5)
        {
            if (null == mUploadMessage5) return;
            // parseResult turns the returned intent into a Uri array, or null when the pick was
            // cancelled.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage5 = null;
        }else if (requestCode == 999 && resultCode == 4001) {
        	zt.reload();
		}
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Closes this screen, like the hardware back key in onKeyDown.
			this.finish();
			break;
		case R.id.more:

			break;
		case R.id.sub_layout:
			// these two user ids are sent to registration instead of signing up
			if("535".equals(mLogin.getUser_id())){
				Intent i = new Intent();
				i.setClass(OtherPhotoActivty.this, RegistActivity.class);
				startActivity(i);
				finish();
			}else if("536".equals(mLogin.getUser_id())){
				Intent i = new Intent();
				i.setClass(OtherPhotoActivty.this, RegistActivity.class);
				startActivity(i);
				finish();
			}else{
				// Reached only after getDetail found no invite code and attached this click
				// listener.
				getSignup(activity_id);
			}
			break;
		}
		
	}

	private void getSignup(final String activity_id) {
		// The wait dialog is closed first thing in onPost, whatever the reply holds.
		mDialog = DialogThridUtils.showWaitDialog(OtherPhotoActivty.this, false, false);
		new AsyncTaskService(this,null) {
			@Override
			public BaseResultBean doInBack() {
				return UserService.getSignup(OtherPhotoActivty.this,mLogin.getUser_id(),activity_id);
			}

			@Override
			public void onPost(BaseResultBean result) {
				DialogThridUtils.closeDialog(mDialog);
				try{
					Object state = result.getData();
					// The server marks a refused sign-up with the literal string "null"; a request
					// that got no answer has no data at all. Both are failures.
					if(state == null || "null".equals(state)){
						// Result code 107 opens GoInetgrateActivity in place of the failure
						// dialog.
						if(result.getResult() == 107){
				    		Intent i = new Intent();
				    		i.setClass(OtherPhotoActivty.this, GoInetgrateActivity.class);
				    		startActivity(i);
				    	}else{
				    		TextView sf = (TextView) fail_layout.findViewById(R.id.fail_tv);
							// Shows the server message as the failure reason before the dialog
							// opens.
							sf.setText("失败原因："+result.getMessage());
							Button goback = (Button) fail_layout.findViewById(R.id.goback);
							goback.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									fail_dialog.dismiss();
								}
							});
							Button close = (Button) fail_layout.findViewById(R.id.close);
							close.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									fail_dialog.dismiss();
								}
							});
							fail_dialog.show();
				    	}
					}else{
						// Any non-null data other than the string "null" counts as success.
						Button goback = (Button) success_layout.findViewById(R.id.goback);
						goback.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								suc_dialog.dismiss();
							}
						});
						Button close = (Button) success_layout.findViewById(R.id.close);
						close.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								suc_dialog.dismiss();
							}
						});
						suc_dialog.show();
					}
				}catch(Exception e){
					// Any exception here, including a failed cast, shows the server message.
					Toast.makeText(OtherPhotoActivty.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			
			}
		}.start();
	}
	
	private void getIntegate() {
		mDialog = DialogThridUtils.showWaitDialog(OtherPhotoActivty.this, false, false);
		new AsyncTaskService(this,null) {
			@Override
			public BaseResultBean doInBack() {
				return UserService.getIntegate(OtherPhotoActivty.this,mLogin.getUser_id());
			}

			@Override
			public void onPost(BaseResultBean result) {
				DialogThridUtils.closeDialog(mDialog);
				try{
					// Data of another type throws ClassCastException, which the catch turns into a
					// toast with the server message.
					GoldBean gold = (GoldBean) result.getData();
					if(gold != null){
						// Shows points only on this branch; getDetail writes the invite code into
						// the same view when the user has already signed up.
						my_int.setText("我的积分:"+gold.getUser_gold());
					}
				}catch(Exception e){
					Toast.makeText(OtherPhotoActivty.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
			}
		}.start();
	}
	
	private void getDetail() {
		mDialog = DialogThridUtils.showWaitDialog(OtherPhotoActivty.this, false, false);
		new AsyncTaskService(this,null) {
			@Override
			public BaseResultBean doInBack() {
				return UserService.getActivity_details(OtherPhotoActivty.this,mLogin.getUser_id(),activity_id);
			}

			@Override
			public void onPost(BaseResultBean result) {
				DialogThridUtils.closeDialog(mDialog);
				try{
					// A null detail leaves the price and sign-up views untouched.
					DetailBean detail = (DetailBean) result.getData();
					if(detail != null){
						if("1".equals(mLogin.getUser_sex())){
							dz_tv.setTextColor(Color.parseColor("#6c84f7"));
						}else{
							dz_tv.setTextColor(Color.parseColor("#f2025c"));
						}
						dz_tv.setText("费用："+detail.getBean().getActivity_price()+"积分/人");
						yj_tv.setText("原价："+detail.getBean().getActivity_old_price()+"积分/人");
						// A rand of the string "null" means not signed up yet: the bar becomes
						// clickable and the points load. Any other value is shown as the invite
						// code, and the bar stays without a listener.
						if("null".equals(detail.getRand())){
							bm_tv.setText("我要报名");
							sub_layout.setOnClickListener(OtherPhotoActivty.this);
							getIntegate();
						}else{
							bm_tv.setText("已报名");
							my_int.setText("邀请码："+detail.getRand());
						}
					}
				}catch(Exception e){
					Toast.makeText(OtherPhotoActivty.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ShareType starts at 2, so the page reloads here only if it is set to 1.
		if(ShareType == 1){
			zt.reload();
		}
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
        // Back closes the screen; other keys return false here without being passed to the
        // superclass.
        if( keyCode == KeyEvent.KEYCODE_BACK){        
			    finish();
			    return true;
        }  
        return false;
    }  

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	}
	    
	/**
	 * Has no methods, so the "android" object gives page scripts nothing to call.
	 */
	final class PhareJavaScriptInterface {
	}
}
