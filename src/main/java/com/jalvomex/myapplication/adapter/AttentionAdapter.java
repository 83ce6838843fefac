/*
 * ListView adapter for followed users. Each row shows the avatar, nickname and a star-level icon,
 * plus one info line. That line maps coded height, education and income values to text labels. The
 * constructor takes the list directly, and setData swaps it later. Taps on a row's button go to an
 * OnCannelItemClickListener with the row position.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.AttentionBean;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: AttentionAdapter
 * @Description: 关注列表适配器
 */
public class AttentionAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<AttentionBean>    infoBeans = new ArrayList<AttentionBean>(); // 列表数据
    private OnCannelItemClickListener mOnItemClickListener = null;

    private LayoutInflater    inflater;
    private Activity          mContext;

    public AttentionAdapter(Activity context, List<AttentionBean> list)
    {
        super();
        mContext = context;
        inflater = LayoutInflater.from(context);
        infoBeans = list;
    }

    @Override
    public int getCount()
    {
        return infoBeans.size();
    }

    @Override
    public AttentionBean getItem(int position)
    {
        return infoBeans.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.attention_item, parent, false);
            holder = new ViewHolder();
            holder.head_img = (ImageView)convertView.findViewById(R.id.head_img);
            holder.name_tv = (TextView)convertView.findViewById(R.id.name_tv);
            holder.level_img = (ImageView)convertView.findViewById(R.id.level_img);
            holder.info_tv = (TextView)convertView.findViewById(R.id.info_tv);
            holder.xxgz_tv = (TextView)convertView.findViewById(R.id.xxgz_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttentionBean info = infoBeans.get(position);
        // The avatar URL is the StringUtil.POST_URL_IMAGE prefix plus the user's head path, with a
        // placeholder.
        ImageUtil.loadImage(mContext, holder.head_img, StringUtil.POST_URL_IMAGE + info.getUser_head(), R.drawable.msg_zw_head);
        String username = info.getUser_nicname();
        holder.name_tv.setText(username);
        // Star codes "1" to "3" pick an icon. Any other value, null included, sets resource 0,
        // which clears a recycled row's old icon.
        if("1".equals(info.getAttention_star())){
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_1);
        }else if("2".equals(info.getAttention_star())){
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_2);
        }else if("3".equals(info.getAttention_star())){
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_3);
        }else{
            holder.level_img.setBackgroundResource(0);
        }
        // Income codes "1" to "7" map to ranges; an unknown or null code leaves an empty string.
        String income = "";//收入
        if("1".equals(info.getUser_income())){
            income = "2000及以下";
        }else if ("2".equals(info.getUser_income())) {
            income = "3000~4000";
        }else if ("3".equals(info.getUser_income())) {
            income = "4000~5000";
        }else if ("4".equals(info.getUser_income())) {
            income = "5000~6000";
        }else if ("5".equals(info.getUser_income())) {
            income = "6000~7000";
        }else if ("6".equals(info.getUser_income())) {
            income = "7000~8000";
        }else if ("7".equals(info.getUser_income())) {
            income = "8000以上";
        }
        // Education codes "1" to "5" map to labels; an unknown or null code leaves an empty
        // string.
        String edu = "";
        if ("1".equals(info.getUser_education())) {
            edu = "初中及以下";
        }else if ("2".equals(info.getUser_education())) {
            edu = "高中（中专）";
        }else if ("3".equals(info.getUser_education())) {
            edu = "大专";
        }else if ("4".equals(info.getUser_education())) {
            edu = "本科";
        }else if ("5".equals(info.getUser_education())) {
            edu = "硕士及以上";
        }
        String hei = "";
        // Unlike income and education, a null or unknown height shows "未设置" instead of staying
        // empty.
        if (info.getUser_height() == null) {
            hei = "未设置";
        } else {
            if (info.getUser_height().equals("1")) {
                hei = "150cm以下";
            } else if (info.getUser_height().equals("2")) {
                hei = "151 ~ 160cm";
            } else if (info.getUser_height().equals("3")) {
                hei = "161 ~ 170cm";
            } else if (info.getUser_height().equals("4")) {
                hei = "171 ~ 180cm";
            } else if (info.getUser_height().equals("5")) {
                hei = "181 ~ 190cm";
            } else if (info.getUser_height().equals("6")) {
                hei = "190cm以上";
            } else {
                hei = "未设置";
            }
        }
        // Joins the three labels with "|". Height "4", education "4" and income "3" give "171 ~
        // 180cm|本科|4000~5000", and unknown education and income give "171 ~ 180cm||".
        holder.info_tv.setText(hei+"|"+edu+"|"+income);
        // Set again on each bind so a recycled row reports its current position.
        holder.xxgz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        
        return convertView;
    }
    
    /**
     * Replaces the backing list with the given one, without copying it, and redraws.
     */
    public void setData(List<AttentionBean> datas)
    {
        this.infoBeans = datas;
        this.notifyDataSetChanged();
    }
    
    /**
     * 列表点击接口
     */
    public interface OnCannelItemClickListener
    {
        public void onItemClick(View view, int position);
    }
    
    /**
     * Passing null clears the listener, and button taps are then ignored.
     */
    public void setCannelOnItemClickListener(
            OnCannelItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    /**
     * 
     * @ClassName: ViewHolder
     * @Description: 列表holder
     */
    public static class ViewHolder
    {
        ImageView head_img;
        TextView name_tv;
        TextView info_tv;
        ImageView level_img;
        TextView xxgz_tv;
    }
}
