/*
 * Fills a list of AttentionBean rows, each showing an avatar, nickname and star level, a height,
 * education and income line, and a tappable xxpb_tv text whose taps go to a listener the host
 * sets. Rows are recycled through a ViewHolder kept in the row's tag, so getView sets or clears
 * every field on each call rather than relying on a fresh row. Codes from the bean are turned into
 * labels inside getView. setData replaces the list and redraws.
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

public class ShieldAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;

    /**
     * Replaced by the constructor and by setData, so this empty list is only a default; getCount
     * reads whatever list is current.
     */
    private List<AttentionBean> infoBeans=new ArrayList<AttentionBean>();

    private OnCannelItemClickListener mOnItemClickListener=null;

    public ShieldAdapter(Activity context, List<AttentionBean> infoBeans) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.infoBeans=infoBeans;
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
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and caches the views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shield_item, parent, false);
            holder=new ViewHolder();

            holder.head_img=(ImageView)convertView.findViewById(R.id.head_img);
            holder.name_tv=(TextView)convertView.findViewById(R.id.name_tv);

            holder.level_img=(ImageView)convertView.findViewById(R.id.level_img);

            holder.info_tv=(TextView)convertView.findViewById(R.id.info_tv);
            // The holder field xxgz_tv holds the view with id xxpb_tv, and the click listener
            // below is attached to it.
            holder.xxgz_tv=(TextView)convertView.findViewById(R.id.xxpb_tv);

            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        AttentionBean obj = infoBeans.get(position);
        // The avatar URL is POST_URL_IMAGE followed by the bean's head path, with the msg_zw_head
        // drawable passed to ImageUtil.
        ImageUtil.loadImage(mContext,holder.head_img, StringUtil.POST_URL_IMAGE+obj.getUser_head(),R.drawable.msg_zw_head);
        String name_str=obj.getUser_nicname();
        holder.name_tv.setText(name_str);
        // Only star levels "1" to "3" set a background. Any other value clears the one a
        // recycled row showed before.
        if("1".equals(obj.getAttention_star())){
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_1);
        }else if("2".equals(obj.getAttention_star())){
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_2);
        }else if("3".equals(obj.getAttention_star())){
            holder.level_img.setBackgroundResource(R.drawable.focus_btn_star_3);
        }else{
            holder.level_img.setBackgroundResource(0);
        }
        String income="";
                // Income codes "1" to "7" map to bands, and any other code, null too, gives an
                // empty string.
                if("1".equals(obj.getUser_income())){
                    income="2000及以下";
                }else if("2".equals(obj.getUser_income())){
                    income="3000~4000";
                }else if("3".equals(obj.getUser_income())){
                    income="4000~5000";
                }else if("4".equals(obj.getUser_income())){
                    income="5000~6000";
                }else if("5".equals(obj.getUser_income())){
                    income="6000~7000";
                }else if("6".equals(obj.getUser_income())){
                    income="7000~8000";
                }else if("7".equals(obj.getUser_income())){
                    income="8000以上";
                }

        String education="";
                // Education codes "1" to "5" map to labels, and any other code, null too, gives
                // an empty string.
                if("1".equals(obj.getUser_education())){
                    education="初中及以下";
                }else if("2".equals(obj.getUser_education())){
                    education="高中（中专）";
                }else if("3".equals(obj.getUser_education())){
                    education="大专";
                }else if("4".equals(obj.getUser_education())){
                    education="本科";
                }else if("5".equals(obj.getUser_education())){
                    education="硕士及以上";
                }

        // Joins the parts with | separators, e.g. height 170, education 4 and income 3 give
        // 170cm|本科|4000~5000; unknown codes leave an empty part, as in 170cm||.
        holder.info_tv.setText(obj.getUser_height()+"cm"+"|"+education+"|"+income);

        // A new listener is set on each call, so a recycled row reports the position it now shows;
        // taps made before a listener is set are ignored.
        holder.xxgz_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }


            }
        });

        return convertView;
    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void setData(List<AttentionBean> infoBeans){
        this.infoBeans=infoBeans;
        notifyDataSetChanged();
    }
    public static class ViewHolder {
        ImageView head_img,level_img;
        TextView name_tv,info_tv,xxgz_tv;
    }

    /**
     * Sets the receiver for taps on a row's xxpb_tv view; null turns the taps off.
     */
    public void setCannelOnItemClickListener(OnCannelItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    /**
     * 自定义点击事件接口
     */
    public interface OnCannelItemClickListener {
        void onItemClick(View view, int position);
    }
}
