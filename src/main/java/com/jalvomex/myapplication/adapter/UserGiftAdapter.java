/*
 * Lists gifts a user has received, showing the sender's round avatar, nickname and gift name. The
 * constructor reads the logged-in user once from SharedPreferences. getView compares that user's
 * id with uid to decide whether each row offers a back_gift action that opens the sender's
 * HomePageActivty. The list is empty until setData supplies one.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.HomePageActivty;
import com.jalvomex.myapplication.bean.MyGiftBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.util.GlideCircleWithBorder;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UserGiftAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;

    private List<MyGiftBean.AttentionBean.UserGiftBean> mGifts=new ArrayList<MyGiftBean.AttentionBean.UserGiftBean>();

    /**
     * Id of the user whose gifts are listed; getView compares it with the logged-in id.
     */
    private String uid;
    private Gson gson=new Gson();
    private SharedPreferences sp;
    private User mLogin;

    public UserGiftAdapter(Activity context,String uid) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);

        this.uid = uid;
        sp = mContext.getSharedPreferences("love",
                Context.MODE_PRIVATE);
        // Reads the login JSON only once, so a later login change is not seen. With nothing
        // stored, the empty string parses to null, and getView needs a non-null mLogin.
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
    }
    @Override
    public int getCount() {
        return mGifts.size();
    }

    @Override
    public MyGiftBean.AttentionBean.UserGiftBean getItem(int position) {
        return mGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_gift_item, parent, false);
            holder=new ViewHolder();
            holder.img=(ImageView)convertView.findViewById(R.id.head_img);
            holder.name_tev=(TextView)convertView.findViewById(R.id.name);
            holder.gift_tv=(TextView)convertView.findViewById(R.id.gift_name);
            holder.back_gift=(TextView)convertView.findViewById(R.id.back_gift);


            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        final MyGiftBean.AttentionBean.UserGiftBean obj = mGifts.get(position);
        final String title_str=obj.getUser_nicname();
        holder.name_tev.setText(title_str);
        // Only the owner of the list sees back_gift; it is hidden otherwise so that a recycled row
        // doesn't keep it visible.
        if(!uid.equals(mLogin.getUser_id())){
            holder.back_gift.setVisibility(View.GONE);
        }else {
            holder.back_gift.setVisibility(View.VISIBLE);
            holder.back_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, HomePageActivty.class);
                    // Opens the sender's page, with uid carrying getZid and title carrying the
                    // sender's nickname.
                    intent.putExtra("uid", obj.getZid());
                    intent.putExtra("title", title_str);
                    mContext.startActivity(intent);
                }
            });
        }
      String gift_name=obj.getGift_name();
        holder.gift_tv.setText(gift_name);



        // Loads POST_URL_IMAGE plus the head path, showing msg_zw_head while loading and on error.
        // The image is center-cropped, transformed by GlideCircleWithBorder with arguments 1 and
        // white, and cached on disk in all forms.
        Glide.with(mContext).load(StringUtil.POST_URL_IMAGE+obj.getUser_head())
                .apply(new RequestOptions().error(mContext.getResources().getDrawable(R.drawable.msg_zw_head)).placeholder(R.drawable.msg_zw_head).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleWithBorder(mContext,1,Color.parseColor("#ffffff")))).into(holder.img);
        return convertView;
    }

    /**
     * Replaces the list by reference and redraws all rows.
     */
    public void setData(List<MyGiftBean.AttentionBean.UserGiftBean> list){
        mGifts=list;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        ImageView img;
        TextView name_tev,gift_tv,back_gift;
    }
}
