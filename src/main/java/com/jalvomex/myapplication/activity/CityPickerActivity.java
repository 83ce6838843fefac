/*
 * Lists cities for picking. initView must run before getCity, because the adapter it builds from
 * the saved list is the same object that onPost later refills. initListener hooks row taps on that
 * adapter. getCity fetches through LocationService, fills missing spellings with PinyinUtils,
 * sorts by spelling, and writes the result back with StringUtil.setCityList. That saved list is
 * what initView reads the next time the screen opens.
 */
package com.jalvomex.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.adapter.CityListAdapter;
import com.jalvomex.myapplication.base.BaseActivity;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.City;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.LocationService;
import com.jalvomex.myapplication.util.PinyinUtils;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市列表。先显示保存的列表，再从服务器取全部城市。
 * 不为结果打开时，选中的城市成为当前城市；都以返回码 1006 带回（"city" 为 City，"name" 为城市名）。
 */
public class CityPickerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CityPickerActivity";
    private LinearLayout back;// 返回键
    private TextView current_city_tv;
    private ListView city_list;
    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citypicker_activity);
        initView();
        initListener();
        getCity();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        current_city_tv = (TextView) findViewById(R.id.current_city_tv);
        city_list = (ListView) findViewById(R.id.city_list);
        // The label reads the stored current city, so a city chosen during an earlier opening that
        // was not for a result shows here.
        current_city_tv.setText("当前城市：" + StringUtil.getCurrentCity(this).getName());
        adapter = new CityListAdapter(this, StringUtil.getCityList(this));
        city_list.setAdapter(adapter);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        back.setOnClickListener(this);
        adapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(City city) {
                // 为结果打开时（搜索条件、家乡、对方城市）由调用者处理，不改当前城市
                if (getCallingActivity() == null) {
                    // getCallingActivity() returns null when the screen was opened with
                    // startActivity rather than startActivityForResult.
                    StringUtil.setCurrentCity(city, CityPickerActivity.this);
                }
                Intent intent = new Intent();
                intent.putExtra("city", city);
                intent.putExtra("name", city.getName());
                // The City object travels as a Serializable extra, which works because City
                // extends BaseBean.
                setResult(1006, intent);
                finish();
            }
        });
    }

    /**
     * 从服务器获取城市列表，按拼音排序后保存并显示
     */
    private void getCity() {
        new AsyncTaskService(CityPickerActivity.this, null) {
            @Override
            public BaseResultBean doInBack() {
                return LocationService.getCity(CityPickerActivity.this, "", "");
            }

            @Override
            public void onPost(BaseResultBean result) {
                // Any other result, or null data, leaves the saved list on screen and stores
                // nothing.
                if (result.getResult() == 1 && result.getData() != null) {
                    List<City> cities = (List<City>) result.getData();
                    for (City city : cities) {
                        // 列表按拼音首字母分组，没有拼音的用城市名转换
                        if (TextUtils.isEmpty(city.getSpell())) {
                            // Only empty spellings are filled, so the comparator below has a value
                            // for every city that either already had one or got one from
                            // PinyinUtils.
                            city.setSpell(PinyinUtils.getPingYin(city.getName()));
                        }
                    }
                    Collections.sort(cities, new Comparator<City>() {
                        @Override
                        public int compare(City c1, City c2) {
                            // The comparison ignores case, so "beijing" sorts before "Changsha". A
                            // plain compareTo would put "Changsha" first, because uppercase
                            // letters come before lowercase.
                            return c1.getSpell().compareToIgnoreCase(c2.getSpell());
                        }
                    });
                    // The list is saved before it is shown, so the next opening starts from the
                    // sorted list.
                    StringUtil.setCityList(cities, CityPickerActivity.this);
                    adapter.setData(cities);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }
}
