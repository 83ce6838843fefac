/*
 * Edits a name. The starting name comes from the "name" extra, and a counter under the field shows
 * the current length against 20. A clear button empties the field, and save returns the text under
 * "name" with result code 1002. Back finishes without a result. The text watcher keeps the clear
 * button and the counter in step with each edit.
 */
package com.jalvomex.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;

public class EditNameActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditNameActivity";
    private LinearLayout back;// 返回键
    private EditText name_ed;// 名字
    private ImageView name_clear;// 清除按钮
    private TextView text_line,save_tv;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.editname_activity);

        // This may be null. setText(null) then shows an empty field, and the counter starts at
        // 0/20.
        name = getIntent().getStringExtra("name");

        initView();

        initListener();
    }

    /**
     * 初始化UI
     */
    private void initView(){
        back = (LinearLayout)findViewById(R.id.back);
        name_ed = (EditText)findViewById(R.id.et_name);
        name_clear = (ImageView)findViewById(R.id.name_clear);
        text_line = (TextView)findViewById(R.id.text_line);
        save_tv = (TextView)findViewById(R.id.save);
        name_ed.setText(name);
        // Example: a starting name of "小明" shows "2/20个字符". The length counts UTF-16 chars, so a
        // character outside the basic plane counts as two.
        text_line.setText(name_ed.getText().toString().length()+"/20个字符");
    }

    /**
     * 初始化监听器
     */
    private void initListener(){
        back.setOnClickListener(this);
        name_clear.setOnClickListener(this);
        save_tv.setOnClickListener(this);
        // The watcher is added after initView sets the starting text, so it does not run for that
        // text. The clear button therefore keeps its layout visibility until the first edit.
        name_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    name_clear.setVisibility(View.GONE);
                } else {
                    name_clear.setVisibility(View.VISIBLE);
                }
                text_line.setText(editable.length()+"/20个字符");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.name_clear:
                // Emptying the text also triggers the watcher, which hides the button and resets
                // the counter to 0/20.
                name_ed.setText("");
                name_clear.setVisibility(View.GONE);
                break;
            case R.id.save:
                Intent intent = new Intent();
                intent.putExtra("name",name_ed.getText().toString());
                setResult(1002, intent);
                finish();
                break;
        }
    }
}
