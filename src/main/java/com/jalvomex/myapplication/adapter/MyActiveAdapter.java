/*
 * Lists MyActiveBean entries in myactive_item rows, showing the title, creation date, a signed-up
 * count against the group size, and a status label. The label's background follows the logged-in
 * user's sex, which the constructor reads once from shared preferences. Rows are reused through a
 * ViewHolder tag, and the list stays empty until setData supplies one.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.MyActiveBean;
import com.jalvomex.myapplication.bean.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyActiveAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<MyActiveBean> mActives = new ArrayList<>();
    private SharedPreferences sp;
    private Gson gson = new Gson();
    /**
     * getView calls a method on this for every row, so a login record must be stored under "login"
     * in the "love" preferences before the adapter is built.
     */
    private User mLogin = null;

    public MyActiveAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        sp = mContext.getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);

    }

    @Override
    public int getCount() {
        return mActives.size();
    }

    @Override
    public MyActiveBean getItem(int position) {
        return mActives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myactive_item, parent, false);
            viewHolder = new ViewHolder();
            // The view with id img is cast to TextView, so in this layout that id must belong to a
            // TextView, or the cast throws ClassCastException.
            viewHolder.sign_btn = (TextView) convertView.findViewById(R.id.img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time);
            viewHolder.per_num = (TextView) convertView.findViewById(R.id.num);
            viewHolder.state_tv = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyActiveBean bean = mActives.get(position);
        String title = bean.getActivity_title();
        viewHolder.title.setText(title);
        String create_time = bean.getCreate_time();
        // create_time is expected as epoch seconds in a string. With a null format it is shown as
        // yyyy-MM-dd, and a missing value shows as empty text.
        viewHolder.time_tv.setText(timeStamp2Date(create_time, null));
        String num = "已报名" + bean.getActivity_in_num() + "人/共" + bean.getActivity_num() + "人团";
        viewHolder.per_num.setText(num);
        int state = bean.getActivity_status();
        // Only sex "1" selects man_logout_back; any other value, null included, gets logout_back,
        // so every row has its background set.
        if ("1".equals(mLogin.getUser_sex())){
            viewHolder.state_tv.setBackgroundResource(R.drawable.man_logout_back);
        } else {
            viewHolder.state_tv.setBackgroundResource(R.drawable.logout_back);
        }
        // Only states 1 and 2 have a label. Other values show none, also on a recycled view.
        if (state == 1) {
            viewHolder.state_tv.setText("进行中");
        } else if (state == 2) {
            viewHolder.state_tv.setText("已结束");
        } else {
            viewHolder.state_tv.setText("");
        }


        return convertView;
    }

    public static class ViewHolder {
        TextView sign_btn;
        TextView title;
        TextView time_tv;
        TextView per_num;
        TextView state_tv;
    }

    public void setData(List<MyActiveBean> list) {
        mActives = list;
        notifyDataSetChanged();
    }

    public String timeStamp2Date(String timestampString, String formats) {
        // Same rule as in InegratAdapter: null, empty or "null" gives "", and a value is taken as
        // seconds by appending "000". A non-digit string throws NumberFormatException.
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null"))
            return "";
        if (formats == null || formats.isEmpty()) formats = "yyyy-MM-dd";
        return new SimpleDateFormat(formats).format(new java.util.Date(Long.valueOf(timestampString + "000")));
    }
}
