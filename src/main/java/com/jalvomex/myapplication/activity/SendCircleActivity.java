/*
 * Composes and posts a circle entry: text plus up to three pictures. PictureSelector returns the
 * picks through onActivityResult, which fills mids with the chosen media and picList with their
 * cropped paths for the grid. A send with no pictures posts the text at once. A send with pictures
 * uploads each cropped file on one worker thread, collects each returned URL in img_url, and posts
 * through the handler once temp_pic holds as many files as picList. isUpdate blocks a second send
 * while one is running and is cleared on every failure path and when the post returns.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.RecyclerView4PicAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SendCircleActivity extends BaseActivity implements View.OnClickListener, RecyclerView4PicAdapter.OnAddClickListener, RecyclerView4PicAdapter.OnDelClickListener, RecyclerView4PicAdapter.OnItemClickListener1 {
    private static final String TAG = "SendCircleActivity";
    private EditText editText;
    private LinearLayout back;
    private TextView send_friend;
    private RecyclerView photoRecyclerView;
    private RecyclerView4PicAdapter gatherRecyclerView4PicAdapter;
    private RecyclerView.LayoutManager photoLayoutManager;
    /**
     * Cropped paths shown in the grid, kept index-aligned with mids so a delete removes the same
     * picture from both lists.
     */
    private List<String> picList = new ArrayList<>();

    private User mLogin;
    private Gson gson = new Gson();
    private SharedPreferences sp;
    /**
     * Files uploaded so far in the current send; its size is compared with picList to know when
     * every upload has finished.
     */
    private List<String> temp_pic = new ArrayList<>();
    private List<LocalMedia> mids = new ArrayList<>();
    /**
     * Returned image URLs, each followed by a comma, in upload order.
     */
    private StringBuilder img_url = new StringBuilder();

    private ImageView ivWaitting;
    //设置动画
    private Animation operatingAnim;
    private RelativeLayout top;
    /**
     * True from a send tap until that send fails or the post returns.
     */
    private boolean isUpdate=false;
    /**
     * A single worker runs the uploads one after another, in click order. temp_pic and img_url
     * change on that one thread, and are only emptied on send, while no upload runs.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendcircle_activity);

        sp = getSharedPreferences("love", MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);

        initView();

        initListener();
    }

    private void initView() {
        ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
        top= (RelativeLayout) findViewById(R.id.top);
        if("1".equals(mLogin.getUser_sex())){
            top.setBackgroundColor(Color.parseColor("#6c84f7"));
        }else if("2".equals(mLogin.getUser_sex())){
            top.setBackgroundColor(Color.parseColor("#ff3264"));
        }
        back = (LinearLayout) findViewById(R.id.back);
        send_friend = (TextView) findViewById(R.id.send_friend);
        editText = (EditText) findViewById(R.id.content_ed);
        photoRecyclerView = (RecyclerView) findViewById(R.id.pic_recyclerview);

        photoLayoutManager = new GridLayoutManager(this, 3);
        photoRecyclerView.setLayoutManager(photoLayoutManager);
        photoRecyclerView.setHasFixedSize(true);
        gatherRecyclerView4PicAdapter = new RecyclerView4PicAdapter(this, picList);
        photoRecyclerView.setAdapter(gatherRecyclerView4PicAdapter);
        photoRecyclerView.setNestedScrollingEnabled(false); // gridview 里面滑动不卡顿

    }


    private void initListener() {
        send_friend.setOnClickListener(this);
        back.setOnClickListener(this);
        gatherRecyclerView4PicAdapter.setOnDelClickListener(this);
        gatherRecyclerView4PicAdapter.setOnAddClickListener(this);
        gatherRecyclerView4PicAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.back:
                finish();
                break;

            case R.id.send_friend://发动态

                if (isUpdate){//防止重复点击
                    return;
                }

                isUpdate=true;

                if (mids.size() > 0) {
                    // A failed upload shuts the executor down, so a fresh one is made before the
                    // next send can queue work.
                    if (singleThreadExecutor.isShutdown()) {//上次上传失败已关闭线程
                        singleThreadExecutor = Executors.newSingleThreadExecutor();
                    }
                    // 每次发送都重新上传全部图片（上次的上传失败或动态被拒）
                    temp_pic.clear();
                    img_url.setLength(0);
                    for (int i = 0; i < mids.size(); i++) {
                        // Queues one upload per picture. The form file name is the user id
                        // followed directly by the cropped path.
                        update(mLogin.getUser_id() + mids.get(i).getCutPath(), mids.get(i).getCutPath(), i, mids.size());
                    }
                } else {
                    // A text-only post needs non-empty text; a post with pictures may have empty
                    // text.
                    if (!editText.getText().toString().isEmpty()) {
                        sendCircle(editText.getText().toString(), "");
                    } else {
                        isUpdate = false;
                        Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The request code passed to forResult in onItemAddClick.
            case PictureConfig.CHOOSE_REQUEST: // 图片选择请求
                if (resultCode ==RESULT_OK) {//RESULT_OK==-1
                    // The selector receives the current mids as preselected, so its result is the
                    // full selection and replaces both lists.
                    mids.clear();
                    picList.clear();
                    mids = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : mids) {
                        picList.add( media.getCutPath());
                    }
                    photoRecyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
        }
    }

    private void sendCircle(final String content, final String img) {
        // A spinning image stands in for a dialog while the post request runs.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);

        new AsyncTaskService(SendCircleActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {

                return UserService.sendCircle(SendCircleActivity.this, mLogin.getUser_id(),
                        content, img);
            }

            @Override
            public void onPost(BaseResultBean result) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                hintKeyBoard();
                // Result code 100 means the post was accepted: the message is shown and the screen
                // closes. Any other code shows the message and keeps the draft so the user can
                // send again.
                if (result.getResult() == 100) {
                    Toast.makeText(SendCircleActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();

                    finish();
                } else {
                    Toast.makeText(SendCircleActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }

                // Cleared on both outcomes, so a rejected post can be retried.
                isUpdate = false;

            }
        }.start();
    }

    /**
     * Uploads one picture as a multipart form on the single worker, so uploads never overlap and
     * finish in the order they were queued.
     */
    private void update(final String fileName, final String filePath, final int index, final int count) {

        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    OkHttpClient client = new OkHttpClient();
                    // The form has an "image" part holding the file and an empty "upload_type"
                    // field.
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("image", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                            .addFormDataPart("upload_type", "").build();
                    Request request = new Request.Builder()
                            .header("Authorization", "Client-ID " + UUID.randomUUID())
                            .url(StringUtil.POST_URL + "index.php/Home/Api/img_upload")
                            .post(body)
                            .build();
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {//判断返回是否正常
                        // Toast 只能在主线程显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SendCircleActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // shutdownNow drops the uploads still queued for the other pictures, so
                        // one failed picture ends the whole send.
                        isUpdate = false;
                        response.close();
                        singleThreadExecutor.shutdownNow();//关闭线程
                    } else {
                        String responseText = response.body().string();

                        // The body is parsed by parseJSONWithGSON, which returns an empty bean for
                        // the literal reply "error".
                        final BaseResultBean result = parseJSONWithGSON(responseText);
                        // parseJSONWithGSON stores data as a string only on result 100, so any
                        // other result, or "null", marks a rejected or unreadable upload.
                        if (result.getResult() != 100 || "null".equals(result.getData())) {
                            isUpdate = false;
                            singleThreadExecutor.shutdownNow();//关闭线程
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SendCircleActivity.this, result.getMessage() != null ? result.getMessage() : "上传失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {

                            // Each success adds its file and URL before the completion check, so
                            // the count includes this upload.
                            temp_pic.add(filePath);
                            String url = (String) result.getData(); //返回图片的URL

                            img_url.append(url + ",");

                            // With three pictures, the third success makes temp_pic reach 3, equal
                            // to picList, and posts message 1 to the handler.
                            if (temp_pic.size() == picList.size()) {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }

                } catch (Exception e) {
                    // A failed request or an unreadable file ends this send like a refused upload.
                    e.printStackTrace();
                    isUpdate = false;
                    singleThreadExecutor.shutdownNow();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SendCircleActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }


    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs there and may touch views and start the post.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Drops the trailing comma before posting: "a,b," becomes "a,b".
                    sendCircle(editText.getText().toString(), img_url.toString().substring(0, img_url.toString().length() - 1));
                    break;

            }
        }
    };


    /**
     * Builds a result bean from the reply. On result 100, Data is read again as a raw string so
     * the caller can cast it to String. Parse errors return whatever had been built so far.
     */
    private BaseResultBean parseJSONWithGSON(String jsonData) {
        BaseResultBean resultBean = new BaseResultBean();
        if (jsonData.equals("error")) { //调接口失败
            return resultBean;
        }
        try {

            JSONObject jsonObject = new JSONObject(jsonData);
            resultBean = gson.fromJson(jsonObject.toString(), BaseResultBean.class);
            if (resultBean.getResult() == 100) resultBean.setData(jsonObject.getString("Data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * 判断两个list中的元素是否相同 Boolean
     */
    public boolean equalList(List<?> sourceList, List<?> targetList) {

        // Size is compared first and then containment of source in target, so duplicates are not
        // counted: [a, a] against [a, b] returns true.
        if (sourceList.size() != targetList.size()) {
            return false;
        }

        if (!targetList.containsAll(sourceList)) {
            return false;
        }

        return true;
    }

    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when the input service is active and a focused view has a
        // window token; otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {

            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }

    }

    /**
     * Opens a preview of the tapped picture, using the same index into mids as the grid.
     */
    @Override
    public void onItemClick(View view, int position) {
        //预览图片
        PictureSelector.create(SendCircleActivity.this).externalPicturePreview(position, mids);

    }

    @Override
    public void onItemDelClick(View view, int position) {
        // An out-of-range position is ignored, but the grid is refreshed either way.
        if (picList.size() != 0) {
            if (position < picList.size()) {
                picList.remove(position);
                mids.remove(position);
            }
        }
        photoRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemAddClick(View view, int position) {

        // At three selected pictures only the limit message shows. Otherwise the gallery opens
        // with the current selection, a 1:1 crop and compression. Its result returns through
        // CHOOSE_REQUEST.
        if (mids.size() == 3) {
            Toast.makeText(SendCircleActivity.this, "最多上传3张图片", Toast.LENGTH_SHORT).show();

        } else {

            PictureSelector.create(SendCircleActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(3)// 最大图片选择数量 int
                    .minSelectNum(0)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .enablePreviewAudio(false) // 是否可播放音频 boolean
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .selectionMedia(mids)// 是否传入已选图片 List<LocalMedia> list
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .withAspectRatio(1, 1)
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }

    }

}
