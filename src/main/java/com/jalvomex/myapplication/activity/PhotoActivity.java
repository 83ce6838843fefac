/*
 * Manages the login user's photo album, shown as a three-column grid: the list is fetched on
 * create, a tapped item opens a full-size viewer, and a delete removes the photo on the server and
 * then locally. Adding opens a single-image picker with a square crop; the cropped file is
 * uploaded by OkHttp as a multipart form on a single background thread. The upload thread never
 * touches views: it posts its result to the main-thread handler, which appends a new photo or
 * shows a message. picList and imgs are kept in the same order, because a grid position indexes
 * both: picList gives delete ids, imgs gives viewer paths.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.RecyclerView4photoAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.PhotoBean;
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

public class PhotoActivity extends BaseActivity implements View.OnClickListener,
        RecyclerView4photoAdapter.OnAddClickListener, RecyclerView4photoAdapter.OnDelClickListener,RecyclerView4photoAdapter.OnItemClickListener1 {

	private final static String TAG="PhotoActivity";
    private SharedPreferences sp;
    private LinearLayout back;//返回

    private ImageView ivWaitting;//加载图标
    private User mLogin=null;

    private Animation operatingAnim;

    private RecyclerView photoRecyclerView;
    private RecyclerView4photoAdapter gatherRecyclerView4PicAdapter;
    private RecyclerView.LayoutManager photoLayoutManager;

    /**
     * Every add and remove below touches picList and imgs together, so one index names the same
     * photo in both.
     */
    private List<PhotoBean> picList=new ArrayList<PhotoBean>();
    /**
     * Holds the picker's latest result; it is replaced on each pick.
     */
    private List<LocalMedia> mids=new ArrayList<LocalMedia>();
    private ArrayList<String> imgs=new ArrayList<String>();
    private RelativeLayout top;

	private Gson gson=new Gson();

    /**
     * A single thread runs uploads one at a time, in the order they are submitted.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myphoto_activity);

		sp = getSharedPreferences("love", Context.MODE_PRIVATE);
		// The login user must be parsed before initView and getPhoto, which read its sex code and
		// id.
		mLogin=gson.fromJson(sp.getString("login", ""), User.class);

        initView();
        initListener();

		getPhoto();
	}

	/**
     * 初始化
     */
    private void initView() {
		ivWaitting = (ImageView) findViewById(R.id.iv_waitting);
		top = (RelativeLayout) findViewById(R.id.top);
		if("1".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#6c84f7"));
		}else if("2".equals(mLogin.getUser_sex())){
			top.setBackgroundColor(Color.parseColor("#ff3264"));
		}
        back = (LinearLayout) findViewById(R.id.back);
        photoRecyclerView=(RecyclerView) findViewById(R.id.pic_recyclerview);
        // Three cells per row, matching the picker's imageSpanCount.
        photoLayoutManager=new GridLayoutManager(PhotoActivity.this,3);
        photoRecyclerView.setLayoutManager(photoLayoutManager);
        photoRecyclerView.setHasFixedSize(true);
        gatherRecyclerView4PicAdapter=new RecyclerView4photoAdapter(PhotoActivity.this);
        photoRecyclerView.setAdapter(gatherRecyclerView4PicAdapter);
        photoRecyclerView.setNestedScrollingEnabled(false);
    }

	/**
     * 设置监听
     */
    private void initListener() {
        back.setOnClickListener(this);
        gatherRecyclerView4PicAdapter.setOnDelClickListener(this);
        gatherRecyclerView4PicAdapter.setOnAddClickListener(this);
        gatherRecyclerView4PicAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 结果回调
                    mids.clear();
                    // Only the first pick is uploaded, using the cropped file's path (crop is on).
                    // The name comes from the current time in milliseconds, so a time value of
                    // 1234567890123 gives "1234567890123.jpg".
                    mids = PictureSelector.obtainMultipleResult(data);
                    if (mids.size() > 0) {
                        update(System.currentTimeMillis()+".jpg", mids.get(0).getCutPath());
                    }
                    break;
            }
        }
    }
    /**
     *获取相册
     */
    private void getPhoto() {
        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);

        new AsyncTaskService(PhotoActivity.this, null) {


            @Override
            public BaseResultBean doInBack() {
                return UserService.getPhoto(PhotoActivity.this, mLogin.getUser_id());
            }

            @Override
            public void onPost(BaseResultBean baseResultBean) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                // Result 100 counts as success; data equal to the string "null" means the album is
                // empty, so nothing is added.
                if (baseResultBean.getResult() == 100) {
                    if (!"null".equals(baseResultBean.getData())) {
                        List<PhotoBean> list=(List<PhotoBean>) baseResultBean.getData();
                        // Each returned bean goes to both lists in the same order, keeping grid
                        // positions aligned with viewer paths.
                        for(PhotoBean bean:list){
                            imgs.add(bean.getXiangce_img());
                            picList.add(bean);
                        }
                        gatherRecyclerView4PicAdapter.setData(picList);
                        photoRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    // On failure the grid is shown empty and the server message is shown.
                    List<PhotoBean> list=new ArrayList<PhotoBean>();
                    gatherRecyclerView4PicAdapter.setData(list);
                    photoRecyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(PhotoActivity.this, baseResultBean.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        }.start();
    }
    /**
     *删除
     */
    private void delPhoto(final String id, final int position) {
        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);

        new AsyncTaskService(PhotoActivity.this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.delPhoto(PhotoActivity.this,id);
            }

            @Override
            public void onPost(BaseResultBean baseResultBean) {
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                if (baseResultBean.getResult() == 100) {
                    // Local removal happens only when the server confirms and the position is
                    // still in range; both lists drop the same index, so they stay aligned.
                    if(picList.size()!=0){
                        if(position<picList.size()){
                            imgs.remove(position);
                            picList.remove(position);
                        }
                    }
                    photoRecyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    Toast.makeText(PhotoActivity.this, baseResultBean.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        }.start();
    }
    /**
     *上传图片
     */
    private void update(final String imgName ,final String path) {

        // The network call runs off the main thread; its outcome goes to handler as what 1 with a
        // PhotoBean, or what 2 with a message string.
        singleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    File file = new File(path);
                    OkHttpClient client = new OkHttpClient();
                    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("user_id", mLogin.getUser_id())
                            .addFormDataPart("xiangce_img", imgName, RequestBody.create(MediaType.parse("image/jpeg"), file))
                            .build();
                    Request request = new Request.Builder()
                            .header("Authorization", "Client-ID " + UUID.randomUUID())
                            .url(StringUtil.POST_URL+"index.php/Home/Api/xiangce_add")
                            .post(requestBody)
                            .build();
                    Response response = client.newCall(request).execute();
                    // A non-2xx status is reported as failed without reading the body; the
                    // response is closed here because nothing else will close it.
                    if (!response.isSuccessful()) {
                        // 子线程不能直接弹Toast，交给handler
                        Message msg=new Message();
                        msg.what=2;
                        msg.obj="上传失败";
                        handler.sendMessage(msg);
                        response.close();
                    } else {
                        // The body can be read only once, so its string is parsed straight away.
                        BaseResultBean baseResultBean=parseJSONWithGSON(response.body().string());
                        // Anything but a PhotoBean ("null", or no data from an unreadable reply)
                        // means no photo was created, so the server message (or 上传失败) is shown.
                        if(!(baseResultBean.getData() instanceof PhotoBean)){
                            Message msg=new Message();
                            msg.what=2;
                            msg.obj=baseResultBean.getMessage() != null ? baseResultBean.getMessage() : "上传失败";
                            handler.sendMessage(msg);
                        }else{
                            Message msg=new Message();
                            msg.what=1;
                            msg.obj=baseResultBean.getData();
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg=new Message();
                    msg.what=2;
                    msg.obj="上传失败";
                    handler.sendMessage(msg);
                }
            }
        });
    }
    /**
     * The handler is created with the activity, so handleMessage runs on the main thread, where
     * the grid and toasts may be updated.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PhotoBean photoBean=(PhotoBean)msg.obj;
                    // The new photo is appended to both lists at the same position, which keeps
                    // later taps and deletes aligned.
                    picList.add(photoBean);
                    imgs.add(photoBean.getXiangce_img());
                    gatherRecyclerView4PicAdapter.setData(picList);
                    photoRecyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(PhotoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    String msgObj=(String)msg.obj;
                    Toast.makeText(PhotoActivity.this, msgObj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * A body of exactly "error" yields an empty bean, which update treats as a failure. With
     * result 100, the "Data" object replaces the generic data with a PhotoBean. Otherwise the bean
     * is returned as Gson first read it.
     */
    private BaseResultBean parseJSONWithGSON(String jsonData) {
        BaseResultBean baseResultBean=new BaseResultBean();
        if(jsonData.equals("error")){
            return baseResultBean;
        }
        try {
            JSONObject jsonObject1 = new JSONObject(jsonData);
            // The first pass fills the result and message fields, and the data in a generic form.
            baseResultBean=gson.fromJson(jsonObject1.toString(), BaseResultBean.class);
            if(baseResultBean.getResult()==100){
                JSONObject jsonObject=jsonObject1.getJSONObject("Data");
                baseResultBean.setData(gson.fromJson(jsonObject.toString(), PhotoBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResultBean;
    }
    @Override
    public void onItemClick(View v, int position) {
        Intent intent= new Intent(PhotoActivity.this, TaskBigImgActivity.class);
        intent.putStringArrayListExtra("paths", imgs);
        intent.putExtra("title","缺陷记录图片");
        intent.putExtra("position",position);
        startActivity(intent);
    }

    @Override
    public void onItemDelClick(View view, int position) {
        // The grid position indexes picList to get the server id; the same position is passed on
        // so the matching entry can be removed later.
        delPhoto(picList.get(position).getXiangce_id(),position);

    }

    @Override
    public void onItemAddClick(View view, int position) {
        // The cap counts photos already shown: with 9 the picker is refused, with 8 it opens for
        // one more.
        if(picList.size()>=9){
            Toast.makeText(PhotoActivity.this, "最多上传9张图片", Toast.LENGTH_SHORT).show();
        }else{
            // The request code is the one onActivityResult handles; images are cropped to 1:1 and
            // compressed.
            PictureSelector.create(PhotoActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(0)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.SINGLE PictureConfig.MULTIPLE
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                    .cropCompressQuality(50)//裁剪压缩质量
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .withAspectRatio(1, 1)// 裁剪比例
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(true)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }
}
