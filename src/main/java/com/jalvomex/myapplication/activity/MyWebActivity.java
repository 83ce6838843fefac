/*
 * Displays a web page whose URL and title come from the launching intent, inside a WebView with
 * JavaScript and DOM storage on. The header color follows the saved login when one exists. File
 * inputs on the page go through a WebChromeClient that starts a system picker and keeps the page's
 * callback in a field until onActivityResult answers it. There is one path for the older
 * openFileChooser callbacks and one for onShowFileChooser. skipReload ties onActivityResult and
 * onResume together, so the page reloads when the user returns to the screen, except on the first
 * resume and after a pick.
 */
package com.jalvomex.myapplication.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.util.MyWebViewClient;

public class MyWebActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back_btn;
	private ImageView load1;
	private WebView webView;
	private String url;
	private String title = "";
	private Gson gson = new Gson();
	private User mLogin;
	private SharedPreferences sp;
	/**
	 * Request codes for the two picker paths; they only need to differ from each other and from
	 * the 999 code handled in onActivityResult.
	 */
	public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessage5;
    private int ShareType = 2;
	private RelativeLayout top;
	/** The first resume and the one after a file chooser returns load nothing again. */
	private boolean skipReload = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myweb_activity);

		sp = getSharedPreferences("love", MODE_PRIVATE);
		mLogin = gson.fromJson(sp.getString("login", ""), User.class);

		// initData must run first because initView sets the header text from title and loads url.
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
	}

	private void initView() {
		top = (RelativeLayout) findViewById(R.id.top);
		// 注册时（使用协议）还没有保存的登录，标题栏保持默认颜色
		if (mLogin != null && "1".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		} else if (mLogin != null && "2".equals(mLogin.getUser_sex())) {
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}
		back_btn = (LinearLayout) findViewById(R.id.back);
		back_btn.setOnClickListener(this);
        ((TextView) findViewById(R.id.name)).setText(title);

		load1 = (ImageView) findViewById(R.id.load1);
		webView = (WebView) findViewById(R.id.zt);
		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// 启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		// 允许加载图片
		webView.getSettings().setBlockNetworkImage(false);
		webView.requestFocus();
		webView.setWebChromeClient(new WebChromeClient() {

			// These overloads carry no @Override. The one- and two-argument forms fill in defaults
			// and end in the three-argument form, which ignores acceptType and capture and asks
			// for any file type.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "*/*");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				openFileChooser(uploadMsg, acceptType, null);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				MyWebActivity.this.startActivityForResult(
						Intent.createChooser(i, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean onShowFileChooser(WebView webView,
											 ValueCallback<Uri[]> filePathCallback,
											 WebChromeClient.FileChooserParams fileChooserParams)
			{
				// A callback still pending from an earlier request is answered with null first, so
				// that request finishes before the new one replaces it.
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
		webView.setWebViewClient(new MyWebViewClient(this));
		// 显示网页
		webView.loadUrl(url);
	}

	@SuppressLint("NewApi") @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or missing data yields null, which tells the page no file was
            // chosen.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            skipReload = true;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5)
                return;
            // parseResult turns the result code and intent into the chosen URIs, or null when the
            // pick was cancelled.
            Uri[] result = WebChromeClient.FileChooserParams.parseResult(
                    resultCode, data);
            mUploadMessage5.onReceiveValue(result);
            mUploadMessage5 = null;
            skipReload = true;
        }else if (requestCode == 999 ){
			// Only result code 4001 from request 999 reloads the page; any other result for that
			// request is ignored.
			if(resultCode == 4001){
				webView.reload();
			}
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page reloads when the user comes back to it, but not right after the first loadUrl
		// nor after a file chooser returns, which would drop the picked file.
		if (!skipReload) {
			webView.reload();
		}
		// Cleared after every resume, so only the resume straight after onCreate or after a file
		// pick is skipped.
		skipReload = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the screen rather than stepping back through the WebView's page
		// history. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

}
