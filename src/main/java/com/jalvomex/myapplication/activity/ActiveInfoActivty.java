/*
 * Shows one event's detail screen. It reads the event id, page url and texts from the launching
 * intent, loads the url into a WebView, and asks the server for the price and sign-up state.
 * onCreate parses the logged-in User first because every later step reads it, and initView must
 * run before ShareAppDialog, which uses the more button. getDetail fills the price labels and,
 * only when the rand value is the text "null", wires the sign-up bar and loads the points balance
 * through getIntegate. Tapping the bar runs getSignup, which shows a success or failure dialog. A
 * share dialog sends a fixed web page card to a WeChat chat or timeline, and file choosers opened
 * by the page are answered in onActivityResult.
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

/**
 * 活动详情界面
 */
public class ActiveInfoActivty extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler{
	private String url;//活动详情页的网址
	private String title = "";
	private String img = "";
	private String activity_content="";
	private String activity_title="";//活动标题
	private String activity_id="";//活动id
	private int state=0;
	private ImageView load1;
	/**
	 * Request codes that onActivityResult uses to send a chooser result to the single-Uri callback
	 * or the Uri-array callback, so they must differ from each other and from 999.
	 */
	public final static int FILECHOOSER_RESULTCODE = 5173;
	public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
	/**
	 * Pending callback from the older openFileChooser path; it is kept until onActivityResult
	 * answers it, then cleared so it is answered only once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending callback from onShowFileChooser; each one gets exactly one onReceiveValue call,
	 * either from onActivityResult or from a newer chooser replacing it.
	 */
	private ValueCallback<Uri[]> mUploadMessage5;
	private WebView zt;
	private ImageView more;
	private Dialog dialog;

	private SharedPreferences sp;
	private User mLogin;
	private Gson gson = new Gson();
	private RelativeLayout top;
	private LinearLayout fail_layout;
	private LinearLayout success_layout;
	private LinearLayout sub_layout;
	private Dialog suc_dialog;

	private Dialog fail_dialog;
	private IWXAPI api;
	/**
	 * onResume reloads the WebView only when this equals 1; it starts at 2.
	 */
	private int ShareType=2;
	/**
	 * Scene for the next share request; each share button sets it just before sending, and it
	 * defaults to a chat.
	 */
	private int mTargetScene= SendMessageToWX.Req.WXSceneSession;
	private LinearLayout back_btn;
	/**
	 * Wait dialog for the running server call; each request stores its own here and closes it
	 * first thing in onPost.
	 */
	private Dialog mDialog;
	private TextView my_int;//我的积分
	private TextView dz_tv;//活动费用(积分)
	private TextView bm_tv;
	private TextView yj_tv;//原价
	private TextView title_tv;
	private TextView content_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_web);

		// The logged-in user is stored as JSON under "login". The parsed User is read by initView,
		// the share setup and every request, so parsing must come first.
		sp= getSharedPreferences("love",MODE_PRIVATE);
		mLogin=gson.fromJson(sp.getString("login", ""), User.class);
		// initData runs before initView, because initView shows the titles and loads the url read
		// from the intent.
		initData();
		initView();
		// ShareAppDialog uses the more view that initView looks up, so this order must hold.
		ShareAppDialog();
		getDetail();
	}


	private void initData() {
		Intent intent=getIntent();
		// getStringExtra gives null for any extra that was not passed; only title is checked for
		// that, in initView.
		activity_id=intent.getStringExtra("activity_id");

		url=intent.getStringExtra("url");
		title=intent.getStringExtra("title");
		img=intent.getStringExtra("img");
		activity_title=intent.getStringExtra("activity_title");
		activity_content=intent.getStringExtra("activity_content");
		state=intent.getIntExtra("state",0);
	}
	@SuppressLint("JavascriptInterface")
	private void initView() {
		top= (RelativeLayout) findViewById(R.id.top);
		// Top bar color: "1" gives blue and "2" gives red. Any other value keeps the layout's own
		// color.
		if("1".equals(mLogin.getUser_sex())){//男:蓝色
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		}else if("2".equals(mLogin.getUser_sex())){//女:红色
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}
		back_btn= (LinearLayout) findViewById(R.id.back);
		back_btn.setOnClickListener(ActiveInfoActivty.this);
		title_tv= (TextView) findViewById(R.id.title_tv);
		title_tv.setText(activity_title);
		content_tv= (TextView) findViewById(R.id.content);
		content_tv.setText(activity_content);
		my_int= (TextView) findViewById(R.id.my_int);
		yj_tv= (TextView) findViewById(R.id.yj_tv);
		// Strikes through the original price, so it reads as the pre-discount figure next to
		// dz_tv.
		yj_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		dz_tv= (TextView) findViewById(R.id.dz_tv);
		bm_tv= (TextView) findViewById(R.id.bm_tv);
		sub_layout = (LinearLayout) findViewById(R.id.sub_layout);
		// Unlike the top bar, any value other than "1" here gets the red color.
		if("1".equals(mLogin.getUser_sex())){//男:蓝色
			sub_layout.setBackgroundColor(Color.parseColor("#6c84f7"));
		}else{//女:红色
			sub_layout.setBackgroundColor(Color.parseColor("#f2025c"));
		}
		TextView name=(TextView)findViewById(R.id.name);
		// Falls back to the fixed heading 详情 when the title extra is missing or empty.
		if(title != null && !"".equals(title)){
			name.setText(title);
		}else{
			name.setText("详情");

		}
		load1 = (ImageView) findViewById(R.id.iv_waitting);
		zt=(WebView)findViewById(R.id.zt);
		zt.getSettings().setJavaScriptEnabled(true);
		zt.setVerticalScrollBarEnabled(false);
		zt.setHorizontalScrollBarEnabled(false);
		zt.getSettings().setDomStorageEnabled(true);
		zt.getSettings().setBlockNetworkImage(false);
		zt.requestFocus();
		zt.setWebChromeClient(new WebChromeClient(){
			// The one- and two-argument forms fill in a default accept type and then a null
			// capture, ending in the three-argument form.
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				openFileChooser(valueCallback, "*/*");
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
				openFileChooser(valueCallback, acceptType, null);
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
				mUploadMessage = valueCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean onShowFileChooser(
					WebView webView, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// A callback still pending from an earlier chooser is first answered with null, so
				// the page is not left waiting on it.
				if(mUploadMessage5 != null){
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}

				mUploadMessage5 = filePathCallback;

				Intent intent = fileChooserParams.createIntent();
				try {
					startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
				} catch (ActivityNotFoundException e) {
					// With no app to handle the chooser intent, the callback is dropped and false
					// is returned, so the WebView knows no chooser was shown.
					mUploadMessage5 = null;
					return false;
				}

				return true;
			}
		});
		zt.setWebViewClient(new MyWebViewClient(this));
		zt.addJavascriptInterface(new PhareJavaScriptInterface(), "android");
		zt.loadUrl(url);
		more = (ImageView) findViewById(R.id.more);
		more.setOnClickListener(this);

		// The success and failure layouts are inflated once and reused; getSignup wires their
		// buttons each time it shows one.
		success_layout= (LinearLayout) LayoutInflater.from(ActiveInfoActivty.this).inflate(R.layout.active_success,null);
		fail_layout= (LinearLayout) LayoutInflater.from(ActiveInfoActivty.this).inflate(R.layout.active_fail,null);
		suc_dialog=new Dialog(ActiveInfoActivty.this,R.style.FloatNormalDialogStyle);
		suc_dialog.setContentView(success_layout);
		fail_dialog=new Dialog(ActiveInfoActivty.this,R.style.FloatNormalDialogStyle);
		fail_dialog.setContentView(fail_layout);


	}
	private void ShareAppDialog() {
		// Creates and registers the WX API handle that both send methods use. It then passes the
		// launching intent to handleIntent, with this activity receiving onReq and onResp.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(this.getIntent(), this);
		// Replaces the listener that initView set on the more button, so tapping it now opens the
		// share dialog built below.
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});

		LinearLayout root=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_content_share_app,null);

		// Share to a single chat: the scene is set to WXSceneSession before sending, then the
		// dialog closes.
		ImageView   wechat_friend= (ImageView) root.findViewById(R.id.share_wechat_friend);
		wechat_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTargetScene = SendMessageToWX.Req.WXSceneSession;
				sendToWeChat();
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
		// Share to the timeline: the scene is set to WXSceneTimeline before sendToCircle reads it.
		ImageView   wechat_circle= (ImageView) root.findViewById(R.id.share_wechat_friend_circle);
		wechat_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
				sendToCircle();
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
		// dialog is assigned only after the share buttons are wired, which is why their handlers
		// check it for null before dismissing.
		dialog=new DialogUtil().showTipsDialog(ActiveInfoActivty.this,"馨心爱分享",root, "取消", new DialogUtil.DialogSingleButtonListener() {

			@Override
			public void onSingleClick(Context ctx, View dialogView, int which) {

				if(dialog!=null){
					dialog.dismiss();
				}
			}
		},true);


	}

	/**
	 * Builds a web page card with a fixed link, title and description plus a 50x50 thumbnail
	 * scaled from love_log. It sends the card to whatever scene mTargetScene holds.
	 */
	private void sendToWeChat(){
		WXWebpageObject localWXWebpageObject=new WXWebpageObject();

		localWXWebpageObject.webpageUrl="http://www.app.example";
		WXMediaMessage localWXMediaMessage=new WXMediaMessage(localWXWebpageObject);
		localWXMediaMessage.title="每周都有相亲会的实名认证婚恋交友APP";
		localWXMediaMessage.description="会员全部为实名手机加芝麻信用认证注册，严肃婚恋交友。每周都有各种主题的线下相亲会（节日主题，运动主题，户外主题等）让您在轻松的氛围中找到属于您的另一半";
		Bitmap bitmap = BitmapFactory.decodeResource(ActiveInfoActivty.this.getResources(),R.drawable.love_log);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
		localWXMediaMessage.thumbData=Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req localReq=new SendMessageToWX.Req();
		// The transaction tag is "webpage" followed by the current millisecond count, so each
		// request gets a distinct tag.
		localReq.transaction=buildTransaction("webpage");
		localReq.message=localWXMediaMessage;
		localReq.scene=mTargetScene;

		api.sendReq(localReq);

	}

	/**
	 * Builds the same message as sendToWeChat. The difference comes only from mTargetScene, which
	 * the timeline button sets before calling this.
	 */
	private void sendToCircle(){
		WXWebpageObject localWXWebpageObject=new WXWebpageObject();
		localWXWebpageObject.webpageUrl="http://www.app.example";
		WXMediaMessage localWXMediaMessage=new WXMediaMessage(localWXWebpageObject);
		localWXMediaMessage.title="每周都有相亲会的实名认证婚恋交友APP";
		localWXMediaMessage.description="会员全部为实名手机加芝麻信用认证注册，严肃婚恋交友。每周都有各种主题的线下相亲会（节日主题，运动主题，户外主题等）让您在轻松的氛围中找到属于您的另一半";
		Bitmap bitmap = BitmapFactory.decodeResource(ActiveInfoActivty.this.getResources(),R.drawable.love_log);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
		localWXMediaMessage.thumbData=Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req localReq=new SendMessageToWX.Req();
		localReq.transaction=buildTransaction("webpage");
		localReq.message=localWXMediaMessage;
		localReq.scene=mTargetScene;

		api.sendReq(localReq);
	}

	private String buildTransaction(final String type) {
		// A null type yields just the millisecond count. Otherwise the type comes first, so
		// "webpage" at 1234 ms gives "webpage1234".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Result for the older chooser path. A cancel or a missing intent yields null, which still
		// has to be delivered so the page can open the chooser again.
		if(requestCode == FILECHOOSER_RESULTCODE){
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		}else if(requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5){
			if(null == mUploadMessage5)
				return;
			// parseResult turns the result code and intent into a Uri array, or null when the pick
			// was cancelled.
			mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
			mUploadMessage5 = null;
		}else if(requestCode==999&&resultCode==4001){
			zt.reload();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.more:


				break;
			case R.id.sub_layout:
				//报名
				if("535".equals(mLogin.getUser_id())){
					Intent mIntent = new Intent();
					mIntent.setClass(this, RegistActivity.class);
					this.startActivity(mIntent);
					finish();
				}else if("536".equals(mLogin.getUser_id())){
					Intent mIntent = new Intent();
					mIntent.setClass(this, RegistActivity.class);
					this.startActivity(mIntent);
					finish();
				}else{
					getSignup(activity_id);
				}
				break;

		}
	}

	final class PhareJavaScriptInterface {
	}
	//同意报名
	private  void  getSignup(final String activity_id){
		// The request runs through AsyncTaskService: doInBack makes the call, and onPost closes
		// the wait dialog before handling the result.
		mDialog = DialogThridUtils.showWaitDialog(ActiveInfoActivty.this,false,false);
		new AsyncTaskService(ActiveInfoActivty.this,null){

			@Override
			public BaseResultBean doInBack() {
				return UserService.getSignup(ActiveInfoActivty.this,mLogin.getUser_id(),activity_id);
			}

			@Override
			public void onPost(BaseResultBean result) {
				DialogThridUtils.closeDialog(mDialog);
				try {
					// The literal string "null" in data, or no data at all when the request got no
					// answer, marks a failed sign-up. Result code 107 then opens
					// GoInetgrateActivity, and any other code shows the failure dialog with the
					// server message.
					if(result.getData() != null && !"null".equals(result.getData())) {
						// Both buttons of the success dialog only dismiss it; they are wired again
						// on each show.
						Button good=(Button)success_layout.findViewById(R.id.goback);
						good.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								suc_dialog.dismiss();
							}
						});
						Button close=(Button)success_layout.findViewById(R.id.close);
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								suc_dialog.dismiss();
							}
						});

						suc_dialog.show();

					}else{
						if(result.getResult()==107){
							Intent mIntent=new Intent();
							mIntent.setClass(ActiveInfoActivty.this,GoInetgrateActivity.class);
							startActivity(mIntent);
						}else {
							// The failure dialog shows the server message after the fixed 失败原因
							// prefix.
							TextView fail_tv= (TextView) fail_layout.findViewById(R.id.fail_tv);
							fail_tv.setText("失败原因："+result.getMessage());
							Button good=(Button)fail_layout.findViewById(R.id.goback);
							good.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									fail_dialog.dismiss();
								}
							});
							Button close=(Button)fail_layout.findViewById(R.id.close);
							close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									fail_dialog.dismiss();
								}
							});
							fail_dialog.show();
						}
					}


				} catch (Exception e) {
					// Any exception while handling the result falls back to a toast of the server
					// message.
					Toast.makeText(ActiveInfoActivty.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}
	/**
	 * Fetches the user's points balance into my_int. getDetail starts it only while the user has
	 * not signed up, so it never overwrites the invitation code.
	 */
	private  void  getIntegate(){
		mDialog = DialogThridUtils.showWaitDialog(ActiveInfoActivty.this,false,false);
		new AsyncTaskService(ActiveInfoActivty.this,null){

			@Override
			public BaseResultBean doInBack() {
				return UserService.getIntegate(ActiveInfoActivty.this,mLogin.getUser_id());
			}

			@Override
			public void onPost(BaseResultBean result) {
				DialogThridUtils.closeDialog(mDialog);
				try {

					// The data is cast to GoldBean. Another type throws, and that ends in the
					// toast below; a null bean leaves my_int unchanged.
					GoldBean bean=(GoldBean)result.getData();
					if(bean!=null){
						my_int.setText("我的积分:"+bean.getUser_gold());
					}

				} catch (Exception e) {
					Toast.makeText(ActiveInfoActivty.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}
	/**
	 * Loads price and sign-up state for activity_id and fills the bottom bar. This is the only
	 * path that makes the bar clickable.
	 */
	private void  getDetail(){
		mDialog = DialogThridUtils.showWaitDialog(ActiveInfoActivty.this,false,false);
		new AsyncTaskService(ActiveInfoActivty.this,null){

			@Override
			public BaseResultBean doInBack() {
				return UserService.getActivity_details(ActiveInfoActivty.this,mLogin.getUser_id(),activity_id);
			}

			@Override
			public void onPost(BaseResultBean result) {
				DialogThridUtils.closeDialog(mDialog);
				try {

					DetailBean bean=(DetailBean)result.getData();
					if(bean!=null) {
						if("1".equals(mLogin.getUser_sex())) {//男:蓝色
							dz_tv.setTextColor(Color.parseColor("#6c84f7"));
						}else{//女:红色
							dz_tv.setTextColor(Color.parseColor("#f2025c"));
						}
						// Both prices come from the nested bean, for example "费用：30积分/人" when the
						// price is 30.
						dz_tv.setText("费用："+bean.getBean().getActivity_price()+"积分/人");
						yj_tv.setText("原价："+bean.getBean().getActivity_old_price()+"积分/人");
						// A rand equal to the text "null" means not signed up: the bar reads 我要报名,
						// gets this activity as its click listener, and the points are fetched.
						// Otherwise the bar reads 已报名, my_int shows rand as the invitation code,
						// and no listener is set here.
						if("null".equals(bean.getRand())){
							bm_tv.setText("我要报名");
							sub_layout.setOnClickListener(ActiveInfoActivty.this);
							getIntegate();
						}else{
							bm_tv.setText("已报名");
							my_int.setText("邀请码："+bean.getRand());
						}
					}
				} catch (Exception e) {
					Toast.makeText(ActiveInfoActivty.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.start();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume happens only in share mode 1.
		if(ShareType==1){
			zt.reload();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the screen directly. Other keys return false without calling super, so
		// they are reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Requests and responses delivered through handleIntent are accepted but not acted on.
	 */
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {

	}
}
