/*
 * Binds HistoryBean entries to brower_history_item rows showing a head image, nickname, tag views
 * for age, city, occupation and education, and a signature line. The tag colours follow the
 * logged-in user read once in the constructor, not the row's own data. getView reuses recycled
 * rows through a ViewHolder stored as the view's tag, and each optional field is either shown with
 * its value or hidden when empty. setData swaps the list and redraws.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.HistoryBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<HistoryBean> infoBeans = new ArrayList<>();
    private Gson gson = new Gson();
    private SharedPreferences sp;
    /**
     * Parsed once from the JSON stored under "login" in the "love" preferences. getView calls a
     * method on it for every row, so a login record must already be stored when this adapter is
     * built.
     */
    private User mLogin = null;

    public HistoryAdapter(Activity context, List<HistoryBean> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        infoBeans = list;
        sp = mContext.getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);

    }

    @Override
    public int getCount() {
        return infoBeans.size();
    }

    @Override
    public HistoryBean getItem(int position) {
        return infoBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.brower_history_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.age_tv = (TextView) convertView.findViewById(R.id.age_tv);
            viewHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            viewHolder.zy_tv = (TextView) convertView.findViewById(R.id.zy_tv);
            viewHolder.xl_tv = (TextView) convertView.findViewById(R.id.xl_tv);
            viewHolder.sign_tv = (TextView) convertView.findViewById(R.id.qm_tv);
            viewHolder.vip_img = (ImageView) convertView.findViewById(R.id.vip_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HistoryBean bean = infoBeans.get(position);
        String sex = mLogin.getUser_sex();
        // Sex "1" gives the four tag views the blue shape and text colour, "2" the pink ones. Any
        // other value changes nothing, so the views keep their layout styling or, on a recycled
        // row, the previous row's styling.
        if ("1".equals(sex)) {
            viewHolder.age_tv.setTextColor(Color.parseColor("#6c84f7"));
            viewHolder.age_tv.setBackgroundResource(R.drawable.man_recommed_shape);
            viewHolder.address_tv.setTextColor(Color.parseColor("#6c84f7"));
            viewHolder.address_tv.setBackgroundResource(R.drawable.man_recommed_shape);
            viewHolder.zy_tv.setTextColor(Color.parseColor("#6c84f7"));
            viewHolder.zy_tv.setBackgroundResource(R.drawable.man_recommed_shape);
            viewHolder.xl_tv.setTextColor(Color.parseColor("#6c84f7"));
            viewHolder.xl_tv.setBackgroundResource(R.drawable.man_recommed_shape);
        } else if ("2".equals(sex)) {
            viewHolder.age_tv.setTextColor(Color.parseColor("#fa678a"));
            viewHolder.age_tv.setBackgroundResource(R.drawable.recommed_shape);
            viewHolder.address_tv.setTextColor(Color.parseColor("#fa678a"));
            viewHolder.address_tv.setBackgroundResource(R.drawable.recommed_shape);
            viewHolder.zy_tv.setTextColor(Color.parseColor("#fa678a"));
            viewHolder.zy_tv.setBackgroundResource(R.drawable.recommed_shape);
            viewHolder.xl_tv.setTextColor(Color.parseColor("#fa678a"));
            viewHolder.xl_tv.setBackgroundResource(R.drawable.recommed_shape);
        }


        // The image URL is the bean's path appended to StringUtil.POST_URL_IMAGE, with
        // zw_home_head passed as the drawable argument.
        ImageUtil.loadImage(mContext, viewHolder.head_img, StringUtil.POST_URL_IMAGE + bean.getUser_head(), R.drawable.zw_home_head);
        String name = bean.getUser_nicname();
        viewHolder.name_tv.setText(name);
        String age = bean.getUser_age();
        // Each optional tag follows the same rule: an empty string hides it with GONE so the other
        // tags close the gap. Any other value sets it VISIBLE again, which a recycled row needs
        // after an earlier hide.
        if ("".equals(age)) {
            viewHolder.age_tv.setVisibility(View.GONE);
        } else {
            viewHolder.age_tv.setVisibility(View.VISIBLE);
            viewHolder.age_tv.setText(age);
        }
        String address = bean.getUser_city_name();
        if ("".equals(address)) {
            viewHolder.address_tv.setVisibility(View.GONE);
        } else {
            viewHolder.address_tv.setVisibility(View.VISIBLE);
            viewHolder.address_tv.setText(address);
        }
        String xl = bean.getUser_education();
        if ("".equals(xl)) {
            viewHolder.xl_tv.setVisibility(View.GONE);
        } else {
            viewHolder.xl_tv.setVisibility(View.VISIBLE);
            // Education is stored as a code and only "1" to "5" have labels. A non-empty code
            // outside them leaves the tag visible with the text it already held.
            if ("1".equals(xl)) {
                viewHolder.xl_tv.setText("初中及以下");
            } else if ("2".equals(xl)) {
                viewHolder.xl_tv.setText("高中（中专）");
            } else if ("3".equals(xl)) {
                viewHolder.xl_tv.setText("大专");
            } else if ("4".equals(xl)) {
                viewHolder.xl_tv.setText("本科");
            } else if ("5".equals(xl)) {
                viewHolder.xl_tv.setText("硕士及以上");
            }
        }
        // Null and empty signatures both get the same placeholder after the prefix; only a
        // non-empty value is shown as is.
        if (bean.getUser_signature() != null) {
            if (!"".equals(bean.getUser_signature())) {
                viewHolder.sign_tv.setText("个性签名:" + bean.getUser_signature());
            } else {
                viewHolder.sign_tv.setText("个性签名:暂未设置");
            }
        } else {
            viewHolder.sign_tv.setText("个性签名:暂未设置");
        }
        String work = bean.getUser_work();
        if ("".equals(work)) {
            viewHolder.zy_tv.setVisibility(View.GONE);
        } else {
            viewHolder.zy_tv.setVisibility(View.VISIBLE);
            viewHolder.zy_tv.setText(work);
        }

        return convertView;
    }

    public static class ViewHolder {
        ImageView head_img;
        TextView name_tv;
        TextView age_tv;
        TextView address_tv;
        TextView zy_tv;
        TextView xl_tv;
        TextView sign_tv;
        ImageView vip_img;
    }

    /**
     * The new list must not be null, since getCount and getView read it directly.
     */
    public void setData(List<HistoryBean> list) {
        infoBeans = list;
        notifyDataSetChanged();
    }

}
