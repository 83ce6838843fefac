/*
 * Edits one piece of text. onCreate reads the extras before initView puts them on screen. The save
 * click is the only path that calls setResult, and getResultCode maps the title to the code the
 * caller checks for.
 */
package com.jalvomex.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;

/**
 * 编辑一项文字。传入 "title"（标题）和 "content"（原内容），保存时把文字放在 "name" 里返回。
 * 请求码 10012 既是收货地址的省份也是个人资料的职业，所以返回码按标题决定。
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditActivity";
    private LinearLayout back;// 返回键
    private TextView title_tv, save_tv;
    private EditText content_ed;
    private String title, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        initView();
        initListener();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        save_tv = (TextView) findViewById(R.id.save);
        content_ed = (EditText) findViewById(R.id.content_ed);
        title_tv.setText(title);
        content_ed.setText(content);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        back.setOnClickListener(this);
        save_tv.setOnClickListener(this);
    }

    /**
     * 调用方等待的返回码
     */
    private int getResultCode() {
        // The match is on the exact title string. For example, "电话" gives 10016 and "详细地址" gives
        // 10021, while a null title matches nothing.
        if ("名字".equals(title)) {
            return 10015;
        } else if ("电话".equals(title)) {
            return 10016;
        } else if ("省份".equals(title)) {
            return 10017;
        } else if ("城市".equals(title)) {
            return 10018;
        } else if ("地区".equals(title)) {
            return 10019;
        } else if ("详细地址".equals(title)) {
            return 10021;
        } else if ("职业".equals(title)) {
            return 10023;
        }
        // Any title not listed returns RESULT_CANCELED, yet save still attaches the typed text
        // under "name".
        return RESULT_CANCELED;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Without setResult, the caller receives RESULT_CANCELED and no data.
                this.finish();
                break;
            case R.id.save:
                Intent intent = new Intent();
                intent.putExtra("name", content_ed.getText().toString());
                setResult(getResultCode(), intent);
                finish();
                break;
        }
    }
}
