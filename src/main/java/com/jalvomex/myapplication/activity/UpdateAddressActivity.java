/*
 * Lets the user edit one shipping address and send it to the server. onCreate loads the logged-in
 * User from the "login" JSON in the "love" preferences, fills six TextViews from the AddressBean
 * passed as the "bean" extra, and attaches click handlers. Tapping a field row opens EditActivity
 * with that field's current text, and onActivityResult writes the edited value back into the same
 * TextView. The submit button reads all six TextViews and posts them with the user id through
 * AsyncTaskService, showing a spinning image until the server's message arrives as a Toast.
 */
package com.jalvomex.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.AddressBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;

public class UpdateAddressActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateAddressActivity";

    private LinearLayout back;
    private Button sumbit_adr;
    private TextView name_tv;
    private TextView phone_tv;
    private TextView pro_tv;
    private TextView city_tv;
    private TextView area_tv;
    private TextView address_tv;
    private RelativeLayout name_linear;
    private RelativeLayout phone_linear;
    private RelativeLayout pro_linear;
    private RelativeLayout city_linear;
    private RelativeLayout area_linear;
    private RelativeLayout addr_linear;
    /**
     * Spinner image shown only while the update request runs; onPost hides it again.
     */
    private ImageView ivWaitting;
    private Animation operatingAnim;
    private SharedPreferences sp;


    /**
     * Parsed once in onCreate. Gson returns null for an empty string, so this stays null when no
     * "login" entry was saved.
     */
    private User mLogin = null;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_update);

        // Same preferences name and key that WelcomeActivity writes the logged-in User to after a
        // successful login.
        sp = getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
        // The order matters: initView must bind the views before initData sets their text and
        // initListener attaches handlers, or those fields would still be null.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The address arrives as a Serializable extra under "bean". Its six fields are copied into
        // the TextViews, which from here on hold the only copy that the submit step reads.
        AddressBean bean = (AddressBean) getIntent().getSerializableExtra("bean");
        name_tv.setText(bean.getShipping_address_name());
        phone_tv.setText(bean.getShipping_address_phone());
        pro_tv.setText(bean.getShipping_address_province());
        city_tv.setText(bean.getShipping_address_city());
        area_tv.setText(bean.getShipping_address_area());
        address_tv.setText(bean.getShipping_address_detailed());

    }

    private void initView() {

        back = findViewById(R.id.back);
        ivWaitting = findViewById(R.id.iv_waitting);
        sumbit_adr = findViewById(R.id.sumbit_adr);

        name_tv = findViewById(R.id.name);
        phone_tv = findViewById(R.id.phone);
        pro_tv = findViewById(R.id.pro_tv);
        city_tv = findViewById(R.id.city_tv);
        area_tv = findViewById(R.id.area_tv);
        address_tv = findViewById(R.id.address_tv);

        name_linear = findViewById(R.id.name_linear);
        phone_linear = findViewById(R.id.phone_linear);
        pro_linear = findViewById(R.id.pro_linear);
        city_linear = findViewById(R.id.city_linear);
        area_linear = findViewById(R.id.area_linear);
        addr_linear = findViewById(R.id.addr_linear);

    }

    /**
     * All eight clickable views share this activity as their listener, and onClick tells them
     * apart by view id.
     */
    private void initListener() {

        back.setOnClickListener(this);
        sumbit_adr.setOnClickListener(this);
        name_linear.setOnClickListener(this);
        phone_linear.setOnClickListener(this);
        pro_linear.setOnClickListener(this);
        city_linear.setOnClickListener(this);
        area_linear.setOnClickListener(this);
        addr_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each field row opens EditActivity with a "title" label and the field's current text as
        // "content". Each row uses its own request code (10010 to 10014, then 10020 for the
        // detailed address) so onActivityResult can route the result back to the right TextView.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.name_linear:
                Intent intent = new Intent();
                intent.setClass(UpdateAddressActivity.this, EditActivity.class);
                intent.putExtra("title", "名字");
                intent.putExtra("content", name_tv.getText().toString());
                startActivityForResult(intent, 10010);
                break;
            case R.id.phone_linear:
                Intent intent1 = new Intent();
                intent1.setClass(UpdateAddressActivity.this, EditActivity.class);
                intent1.putExtra("title", "电话");
                intent1.putExtra("content", phone_tv.getText().toString());
                startActivityForResult(intent1, 10011);
                break;
            case R.id.pro_linear:
                Intent intent2 = new Intent();
                intent2.setClass(UpdateAddressActivity.this, EditActivity.class);
                intent2.putExtra("title", "省份");
                intent2.putExtra("content", pro_tv.getText().toString());
                startActivityForResult(intent2, 10012);
                break;
            case R.id.city_linear:
                Intent intent3 = new Intent();
                // Here the title is set before setClass. The order does not matter, since both
                // calls only fill the same Intent.
                intent3.putExtra("title", "城市");
                intent3.setClass(UpdateAddressActivity.this, EditActivity.class);
                intent3.putExtra("content", city_tv.getText().toString());
                startActivityForResult(intent3, 10013);
                break;
            case R.id.area_linear:
                Intent intent4 = new Intent();
                intent4.setClass(UpdateAddressActivity.this, EditActivity.class);
                intent4.putExtra("title", "地区");
                intent4.putExtra("content", area_tv.getText().toString());
                startActivityForResult(intent4, 10014);
                break;
            case R.id.addr_linear:
                Intent intent5 = new Intent();
                intent5.setClass(UpdateAddressActivity.this, EditActivity.class);
                intent5.putExtra("title", "详细地址");
                intent5.putExtra("content", address_tv.getText().toString());
                startActivityForResult(intent5, 10020);
                break;
            // Submit sends whatever the six TextViews show at this moment, including values
            // changed through EditActivity.
            case R.id.sumbit_adr:
                update_Address();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs both the request code and its paired result code. For example, request
        // 10012 with result 10017 updates the province, while request 10012 with result 10016
        // matches no branch. A cancelled edit returns RESULT_CANCELED (0) and also leaves the
        // field unchanged. Every branch reads the new text from the "name" extra.
        if (requestCode == 10010 && resultCode == 10015) {
            name_tv.setText(data.getStringExtra("name"));
        } else if (requestCode == 10011 && resultCode == 10016) {
            phone_tv.setText(data.getStringExtra("name"));
        } else if (requestCode == 10012 && resultCode == 10017) {
            pro_tv.setText(data.getStringExtra("name"));
        } else if (requestCode == 10013 && resultCode == 10018) {
            city_tv.setText(data.getStringExtra("name"));
        } else if (requestCode == 10014 && resultCode == 10019) {
            area_tv.setText(data.getStringExtra("name"));
        } else if (requestCode == 10020 && resultCode == 10021) {
            address_tv.setText(data.getStringExtra("name"));
        }

    }

    /**
     * Starts the spinner and then hands the work to AsyncTaskService. doInBack calls
     * UserService.Edit_Address with mLogin's user id and the current text of all six fields.
     * onPost stops and hides the spinner and toasts the server's message.
     */
    private void update_Address() {
        // The animation is loaded again on every submit and kept in operatingAnim.
        operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.runandrun);
        ivWaitting.setVisibility(View.VISIBLE);
        ivWaitting.startAnimation(operatingAnim);
        new AsyncTaskService(this, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.Edit_Address(UpdateAddressActivity.this, mLogin.getUser_id(), name_tv.getText().toString(), phone_tv.getText().toString(),
                        pro_tv.getText().toString(), city_tv.getText().toString(), area_tv.getText().toString(), address_tv.getText().toString());
            }

            @Override
            public void onPost(BaseResultBean bean) {
                // The spinner is stopped and hidden whatever the result, and the toast shows the
                // server message for success and failure alike.
                ivWaitting.clearAnimation();
                ivWaitting.setVisibility(View.GONE);
                Toast.makeText(UpdateAddressActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }.start();


    }


}
