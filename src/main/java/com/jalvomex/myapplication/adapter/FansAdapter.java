/*
 * Fills a list with rows of users from AttentionBean entries, each showing an avatar, nickname, a
 * star badge, a line of height, education and income labels, and a follow button. The logged-in
 * User is read once from the "love" SharedPreferences as JSON when the adapter is built, and its
 * sex picks the follow button's background. getView reuses row views through a ViewHolder kept in
 * the view's tag, so every field it sets is set on every branch. A tap on the follow button of a
 * not-yet-followed row goes to the listener given to setCannelOnItemClickListener, with the row's
 * position.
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
import com.jalvomex.myapplication.bean.AttentionBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * The constructor and setData assign the caller's list itself, so changes the caller makes to
     * it appear after the next notifyDataSetChanged.
     */
    private List<AttentionBean> infoBeans = new ArrayList<AttentionBean>();
    /**
     * Stays null until setCannelOnItemClickListener is called; taps made before that are dropped
     * by the null check in getView.
     */
    private OnCannelItemClickListener mOnItemClickListener = null;
    private Gson gson;
    private SharedPreferences sp;
    /**
     * Read once in the constructor, so a login saved later is not seen by this adapter; only its
     * sex is used here, to colour the follow button.
     */
    private User mLogin;

    public FansAdapter(Activity mContext, List<AttentionBean> infoBeans) {
        gson = new Gson();
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.infoBeans = infoBeans;
        sp = mContext.getSharedPreferences("love",
                Context.MODE_PRIVATE);
        String loginJson = sp.getString(
                "login", "");
        mLogin = gson.fromJson(loginJson, User.class);
    }

    @Override
    public int getCount() {
        return infoBeans.size();
    }

    @Override
    public AttentionBean getItem(int position) {
        return infoBeans.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers must use the position to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Copied to a final local so the click listener built below can capture it; each listener
        // keeps the position of the row it was bound for.
        final int position = i;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the child views are looked
        // up only when a row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.gz_item, viewGroup, false);
            holder = new ViewHolder();
            holder.head_img = (ImageView) view.findViewById(R.id.head_img);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.level_img = (ImageView) view.findViewById(R.id.level_img);
            holder.info_tv = (TextView) view.findViewById(R.id.info_tv);
            holder.xxgz_tv = (TextView) view.findViewById(R.id.xxgz_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AttentionBean bean = infoBeans.get(position);
        // The bean's avatar path is appended to StringUtil.POST_URL_IMAGE to form the address
        // passed to ImageUtil.
        ImageUtil.loadImage(mContext, holder.head_img, StringUtil.POST_URL_IMAGE + bean.getUser_head(), R.drawable.msg_zw_head);
        String name = bean.getUser_nicname();
        holder.name_tv.setText(name);
        // Star codes "1" to "3" pick a badge; any other value, including null, clears the
        // background so a recycled row does not keep another user's badge.
        if ("1".equals(bean.getAttention_star())) {
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_1);
        } else if ("2".equals(bean.getAttention_star())) {
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_2);
        } else if ("3".equals(bean.getAttention_star())){
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_3);
        } else {
            holder.level_img.setBackgroundResource(0);
        }
        // Income codes "1" to "7" map to labels, e.g. code "3" gives "4000~5000"; an unknown or
        // null code leaves this part empty.
        String income = "";
        if ("1".equals(bean.getUser_income())) {
            income = "2000及以下";
        } else if ("2".equals(bean.getUser_income())) {
            income = "3000~4000";
        } else if ("3".equals(bean.getUser_income())) {
            income = "4000~5000";
        } else if ("4".equals(bean.getUser_income())) {
            income = "5000~6000";
        } else if ("5".equals(bean.getUser_income())) {
            income = "6000~7000";
        } else if ("6".equals(bean.getUser_income())) {
            income = "7000~8000";
        } else if ("7".equals(bean.getUser_income())) {
            income = "8000以上";
        }
        // Education codes "1" to "5" map to labels; unlike height, any other value leaves this
        // part empty rather than showing a placeholder.
        String user_education = "";
        if ("1".equals(bean.getUser_education())) {
            user_education = "初中及以下";
        } else if ("2".equals(bean.getUser_education())) {
            user_education = "高中（中专）";
        } else if ("3".equals(bean.getUser_education())) {
            user_education = "大专";
        } else if ("4".equals(bean.getUser_education())) {
            user_education = "本科";
        } else if ("5".equals(bean.getUser_education())) {
            user_education = "硕士及以上";
        }
        // A null height, or a code outside "1" to "6", shows "未设置".
        String user_height = "";
        if (bean.getUser_height() != null) {
            if (bean.getUser_height().equals("1")) {
                user_height = "150cm以下";
            } else if (bean.getUser_height().equals("2")) {
                user_height = "151 ~ 160cm";
            } else if (bean.getUser_height().equals("3")) {
                user_height = "161 ~ 170cm";
            } else if (bean.getUser_height().equals("4")) {
                user_height = "171 ~ 180cm";
            } else if (bean.getUser_height().equals("5")) {
                user_height = "181 ~ 190cm";
            } else if (bean.getUser_height().equals("6")) {
                user_height = "190cm以上";
            } else {
                user_height = "未设置";
            }
        } else {
            user_height = "未设置";
        }
        // Joined as height, education and income with "|"; the height labels carry their unit.
        holder.info_tv.setText(user_height + "|" + user_education + "|" + income);
        // Followed rows take no click, also when the row view had one for another user.
        if (bean.getIs_attention() == 1) {
            holder.xxgz_tv.setOnClickListener(null);
            holder.xxgz_tv.setBackgroundResource(R.drawable.wgz_shape);
            holder.xxgz_tv.setText("已关注");
            holder.xxgz_tv.setTextColor(Color.GRAY);
        } else {
            // Only rows not yet followed get the active button; the logged-in user's sex "1"
            // selects man_logout_back, any other value logout_back.
            if ("1".equals(mLogin.getUser_sex())) {
                holder.xxgz_tv.setBackgroundResource(R.drawable.man_logout_back);
            } else {
                holder.xxgz_tv.setBackgroundResource(R.drawable.logout_back);
            }
            holder.xxgz_tv.setText("关    注");
            holder.xxgz_tv.setTextColor(Color.WHITE);
            // A new listener is set on each bind, replacing the one left from the row's previous
            // use so the tap reports this row's position.
            holder.xxgz_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }


        return view;

    }

    public static class ViewHolder {
        ImageView head_img, level_img;
        TextView name_tv, info_tv, xxgz_tv;
    }

    /**
     * The list must not be null, since getCount calls size on it during the redraw this triggers.
     */
    public void setData(List<AttentionBean> infoBeans) {
        this.infoBeans = infoBeans;
        notifyDataSetChanged();
    }

    public void setCannelOnItemClickListener(OnCannelItemClickListener mClickListener) {
        this.mOnItemClickListener = mClickListener;
    }

    /**
     * Implemented by the host to act on a follow tap; position indexes the list the adapter held
     * when the row was bound.
     */
    public interface OnCannelItemClickListener {
        void onItemClick(View view, int position);
    }
}
