/*
 * Shows a list of images full screen, one per ViewPager page, under a title bar. onCreate reads
 * the paths, title and start index from the intent before initView, because the adapter reads
 * paths for both its count and each page. ImgPagerAdapter builds pages on demand and loads each
 * image with Glide.
 */
package com.jalvomex.myapplication.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;

/**
 * 全屏看图。传入 "paths"（完整的 http 地址或服务器上的相对路径）、"title" 和 "position"（先显示的图片）。
 */
public class TaskBigImgActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TaskBigImgActivity";
    private LinearLayout back;// 返回键
    private TextView title_tv;
    private ViewPager view_pager;
    private ArrayList<String> paths;
    private String title;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskbigimg_activity);
        paths = getIntent().getStringArrayListExtra("paths");
        title = getIntent().getStringExtra("title");
        // Defaults to 0, the first image, when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
        initView();
        initListener();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        title_tv.setText(title);
        view_pager.setAdapter(new ImgPagerAdapter());
        // This must follow setAdapter. ViewPager clamps an index beyond the list to the last page.
        view_pager.setCurrentItem(position);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * 每页一张图；相对路径前加 POST_URL_IMAGE
     */
    private class ImgPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            ImageView imageView = new ImageView(TaskBigImgActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = paths.get(position);
            // startsWith("http") also covers https. Any other value, such as "img/a.jpg", becomes
            // POST_URL_IMAGE followed by "img/a.jpg".
            if (!path.startsWith("http")) {
                path = StringUtil.POST_URL_IMAGE + path;
            }
            Glide.with(TaskBigImgActivity.this).load(path).into(imageView);
            // The pager keeps only pages near the current one. A page removed in destroyItem is
            // rebuilt, and its image reloaded through Glide, when the user swipes back to it.
            collection.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison matches each view to its page.
            return view == object;
        }
    }
}
