package com.jalvomex.myapplication.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;

import java.net.URISyntaxException;

/**
 * 
 * @ClassName: ZMWebActivity
 * @Description: H5页面
 */
public class ZMWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "url" extra in initData and passed to loadUrl at the end of initView.
     */
    private String               url;           // url地址
    private String               title = "";    // 标题
    private WebView              zt;            // 专题WebView
    private LinearLayout         back_btn;      // 返回按钮
    private ImageView            load1;         // 加载界面图片
    private User                 mLogin;
    /**
     * id, name and card are overwritten from intent extras in initData, so a missing extra leaves
     * null rather than "". They are sent unchanged to UserService.getZmOk.
     */
    private String               id = "";
    private String               name = "";
    private String               card = "";
    private int ShareType = 2;
    /**
     * Wait dialog opened by getZmOk and closed in its onPost, whatever the result.
     */
    private Dialog mDialog;
    /**
     * Single-Uri callback from the older openFileChooser path. It must be answered once and is
     * cleared after onActivityResult delivers the value.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri[] callback from onShowFileChooser, held until the picker returns or a newer request
     * replaces it.
     */
    private ValueCallback<Uri[]> mUploadMessage5;
    /**
     * onActivityResult uses these request codes to tell the two picker paths apart, so they must
     * stay distinct from each other and from 999.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * onResume clears this after every check, so setting it suppresses exactly one reload, the
     * next one.
     */
    private boolean              skipReload = true; // 首次显示和选完文件返回时不重新加载

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myweb_activity);
        // initData must run first because initView reads url and title.
        initData();
        initView();
    }

    /**
     * 
     * @Description: 初始化数据方法   
     */
    private void initData()
    {
        Intent intent = getIntent();
        intent.getData();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        card = intent.getStringExtra("card");
    }

    /**
     * 
     * @Description:  初始化view方法 
     */
    private void initView()
    {
        back_btn = (LinearLayout) findViewById(R.id.back);
        back_btn.setOnClickListener(this);
        ((TextView) findViewById(R.id.name)).setText(title);
        load1 = (ImageView)findViewById(R.id.load1);
        // 专题WebView初始化
        zt = (WebView) findViewById(R.id.zt);
        // JavaScript and DOM storage are switched on so the loaded page's scripts and local
        // storage work.
        zt.getSettings().setJavaScriptEnabled(true);
        zt.setVerticalScrollBarEnabled(false);
        zt.setHorizontalScrollBarEnabled(false); // 取消水平滚动条
        zt.getSettings().setDomStorageEnabled(true);
        zt.getSettings().setBlockNetworkImage(false);
        zt.requestFocus();
        // The chrome client only takes part in file selection; every other chrome event keeps the
        // default behaviour.
        zt.setWebChromeClient(new WebChromeClient() {
          // 旧版WebView的文件选择回调
          public void openFileChooser(ValueCallback<Uri> valueCallback) {
              openFileChooser(valueCallback, "*/*");
          }

          public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
              openFileChooser(valueCallback, acceptType, null);
          }

          public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
              // acceptType and capture are ignored: the picker always asks for any openable
              // content type, and the result returns under FILECHOOSER_RESULTCODE.
              mUploadMessage = valueCallback;
              Intent i = new Intent(Intent.ACTION_GET_CONTENT);
              i.addCategory(Intent.CATEGORY_OPENABLE);
              i.setType("*/*");
              ZMWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
          }

          @TargetApi(Build.VERSION_CODES.LOLLIPOP)
          @Override
          public boolean onShowFileChooser(WebView webView,
                                           ValueCallback<Uri[]> filePathCallback,
                                           WebChromeClient.FileChooserParams fileChooserParams) {
              // A callback still waiting from an earlier request is answered with null first, so
              // that file input is completed before the new request takes its place.
              if(mUploadMessage5 != null) {
                  mUploadMessage5.onReceiveValue(null);
                  mUploadMessage5 = null;
              }
              mUploadMessage5 = filePathCallback;
              // createIntent builds the picker intent from the page's file input settings.
              Intent intent = fileChooserParams.createIntent();
              try {
                  startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
              } catch (ActivityNotFoundException e) {
                  // Returning false after clearing the field tells WebView that this method will
                  // not answer the callback.
                  mUploadMessage5 = null;
                  return false;
              }
              return true;
          }
        });
        // The client gets load1 so it can animate it on each page start and hide it on finish or
        // error.
        zt.setWebViewClient(new ZMWebViewClient(this, load1));
        // The client is set before loadUrl so the first page also goes through its routing and
        // loading indicator.
        zt.loadUrl(url);
    }
    
    private void getZmOk(final String newurl){
        mDialog = DialogThridUtils.showWaitDialog(this, false, false);
        new AsyncTaskService(this, null) {
            
            @Override
            public BaseResultBean doInBack() 
            {
                return UserService.getZmOk(ZMWebActivity.this, id, name, card);
            }
            
            @Override
            public void onPost(BaseResultBean bean) 
            {
                DialogThridUtils.closeDialog(mDialog);
                // Result 100 turns newurl into an intent and opens LoginActivity. Any other result
                // shows the server message in a toast and stays on the page.
                if (bean.getResult() == 100)
                {
                    try {
                        // With URI_INTENT_SCHEME, an "intent:" URI is parsed into its parts, and
                        // any other URI becomes an ACTION_VIEW intent carrying it as data.
                        Intent intent = Intent.parseUri(newurl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");  
                        // Component and selector are cleared before setClass, so LoginActivity is
                        // always the target and only the data and extras from the URI carry over.
                        intent.setComponent(null);  
                        // setSelector only exists from API 15, hence the version check.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)  
                        {  
                            intent.setSelector(null);  
                        }  
                        intent.setClass(ZMWebActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // finish after startActivity removes this page from the back stack.
                        finish();
                    } catch (URISyntaxException e) {
                    // A malformed URI leaves the user on the page; the dialog has already been
                    // closed.
                    e.printStackTrace();
                    }
                }else{
                    Toast.makeText(ZMWebActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择
        if (requestCode == FILECHOOSER_RESULTCODE) {  
            if (null == mUploadMessage) {
                return;
            }
            // Null is still delivered when the picker is cancelled or returns no data, so the
            // page's file input always gets an answer.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            // Set here because onActivityResult runs before onResume, so the resume that follows
            // the picker does not reload the page and drop the choice.
            skipReload = true;
        }else if(requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5){
            if (null == mUploadMessage5) {
                return;
            }
            // parseResult turns the result code and data into a Uri[], or null on cancel.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadMessage5 = null;
            skipReload = true;
        }else if(requestCode == 999 && resultCode == 4001)
        {
            // A result with request code 999 and result code 4001 reloads the page; other results
            // are ignored.
            zt.reload();
        }
    }

    /**
     * 
     * @Description: WebViewClient   
     */
    public class ZMWebViewClient extends WebViewClient
    {
        boolean mIsErrorPage;

        /** 错误加载界面 */
        private View    mErrorView;

        /** 应用上下文对象 */
        private Context context;
        /**
         * The loading indicator passed in by the activity; its animation is reloaded from the
         * resource on every page start.
         */
        private ImageView       load;
        private Animation       operatingAnim;

        /**
         * 
         * @param context
         * @param load
         *            ：加载图片
         */
        public ZMWebViewClient(Context context, ImageView load)
        {
            super();
            this.context = context;
            this.load = load;
        }

        /**
         * 拦截https证书异常
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)  {  
            // Any certificate error stops that load instead of going on.
            handler.cancel();// 证书异常时取消加载
        }  
        
        /**
         * The error view is removed from the WebView's parent on each new load, so a retry after a
         * failure can show the page. It is kept for reuse, and the WebView itself only becomes
         * visible again in onPageFinished.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // 加载错误时重新开始进行错误界面显示判断
            if (mErrorView != null)
            {
                ((ViewGroup) view.getParent()).removeView(mErrorView); // 错误界面加在WebView的父布局里
            }
            load.setVisibility(View.VISIBLE); // 设置加载图片显示
            operatingAnim = AnimationUtils.loadAnimation(context, R.anim.runandrun);
            load.startAnimation(operatingAnim);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Stops the spinner, hides it and makes the WebView visible again after
            // onReceivedError may have hidden it.
            load.clearAnimation();
            load.setVisibility(View.GONE); // 设置加载图片不显示
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            try {
                if (url.startsWith("xinxinai://")) {// 优先判断
                    getZmOk(url);
                    return true;
                } else if (!url.startsWith("http")) {// 其他协议
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The intent is started from the client's context with NEW_TASK and
                        // SINGLE_TOP flags.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {// 防止没有安装的情况
                        e.printStackTrace();
                        Toast.makeText(context, "您所打开的第三方App未安装", Toast.LENGTH_SHORT)
                            .show();
                    }
                    return true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            // HTTP error statuses only hide the spinner; the WebView and whatever it shows stay
            // visible.
            super.onReceivedHttpError(view, request, errorResponse);
            load.clearAnimation();
            load.setVisibility(View.GONE); // 设置加载图片不显示
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl)
        {
            // webview 加载失败回调函数
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load failure the WebView is hidden and the error layout takes its place in the
            // same parent.
            view.setVisibility(View.GONE); // 隐藏webview
            showErrorPage(view);
        }

        /**
         * 当加载网页错误时显示
         * 
         * @param view
         */
        protected void showErrorPage(WebView view)
        {
            ViewGroup parent = null;
            if (view != null)
            {
                parent = (ViewGroup) view.getParent();
            }
            if (mErrorView == null)
            {
                mErrorView = View.inflate(context, R.layout.webview_load_error, null); // 加载错误界面
            }
            if (parent == null)
            {
                return;
            }
            // Removes children from the front until one is left, then puts the error view first.
            // For example, [A, B, WebView] becomes [error, WebView]. onPageStarted only removes
            // the error view, so children removed here are not put back.
            while (parent.getChildCount() > 1)
            {
                parent.removeViewAt(0);
            }
            LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            parent.addView(mErrorView, 0, lp);
            mIsErrorPage = true;
        }
    }

    /**
     * Only the back button is wired to this listener; it closes the page.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The first resume and any resume right after a file pick skip the reload. Every other return
     * to this screen reloads the current page.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (!skipReload) {
            zt.reload();
        }
        skipReload = false;
    }

    /**
     * The back key closes the page instead of stepping back through WebView history. Other keys
     * return false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return false;
    }
}
