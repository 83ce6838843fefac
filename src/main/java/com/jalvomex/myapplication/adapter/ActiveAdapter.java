/*
 * ListView adapter for a list of activities that holds two kinds of BaseBean: NowBean and
 * ReviewBean. The constructor reads the logged-in user once from the "love" preferences, stored as
 * JSON under "login". The user's sex picks the sign-up button background for every row. getView
 * reuses rows through ViewHolder tags and fills them from whichever bean type sits at the
 * position. Button taps are passed on to an OnItemClickListener with the row position.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.bean.NowBean;
import com.jalvomex.myapplication.bean.ReviewBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @ClassName: ActiveAdapter
 * @Description: 活动适配器
 */
public class ActiveAdapter extends BaseAdapter {

    /**
     * The constructor and setData store the caller's list itself, so later changes to that list
     * show up once notifyDataSetChanged is called.
     */
    private List<BaseBean>    mActives      = new ArrayList<BaseBean>();// 列表数据
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater    inflater;
    private Activity          mContext;
    private SharedPreferences sp;
    private User mLogin = null;
    private Gson gson = new Gson();
    /**
     * 
     * @param context
     *            ：应用上下文对象
     * @param actives
     *            ：列表数据
     */
    public ActiveAdapter(Activity context, List<BaseBean> actives)
    {
        super();
        mContext = context;
        inflater = LayoutInflater.from(context);
        mActives = actives;
        sp = context.getSharedPreferences("love", Context.MODE_PRIVATE);
        // The user is read only here; a later change of login is not seen by an existing adapter.
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
    }

    @Override
    public int getCount()
    {
        return mActives.size();
    }

    @Override
    public BaseBean getItem(int position)
    {
        return mActives.get(position);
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
            convertView = inflater.inflate(R.layout.active_list_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView)convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time_tv = (TextView)convertView.findViewById(R.id.time);
            holder.content_tv = (TextView)convertView.findViewById(R.id.content);
            holder.per_num = (TextView)convertView.findViewById(R.id.person);
            holder.integration_tv = (TextView)convertView.findViewById(R.id.jf);
            holder.bm_btn = (TextView)convertView.findViewById(R.id.bm_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseBean bean = mActives.get(position);
        // Sex "1" and "2" choose the button background. Any other value leaves whatever background
        // the recycled row last had.
        if("1".equals(mLogin.getUser_sex())){
            holder.bm_btn.setBackgroundResource(R.drawable.man_logout_back);
        }else if("2".equals(mLogin.getUser_sex())){
            holder.bm_btn.setBackgroundResource(R.drawable.logout_back);
        }
        // Any item that is not a NowBean is cast to ReviewBean, so the list may hold only these
        // two types.
        if (bean instanceof NowBean) {
            NowBean now = (NowBean) bean;
        String title = now.getActivity_title();//标题
        holder.title.setText(title);
        String time_s = now.getActivity_start_time(); //开始时间
        // For current activities the start time is shown as received, with no formatting.
        holder.time_tv.setText(time_s);
        String content = now.getActivity_info();
        holder.content_tv.setText(content);
        // Builds the signed-up count text; for example, 3 signed up out of 20 gives "已报名3人/20人".
        String enroll = "已报名" + now.getActivity_in_num() + "人/" + now.getActivity_num() + "人";
        holder.per_num.setText(enroll);
        String jf = now.getActivity_price();
            // A null price prints as "null积分/人" because of string concatenation.
            holder.integration_tv.setText(jf+"积分/人");
        // The image URL is the StringUtil.POST_URL_IMAGE prefix plus the bean's image path, with a
        // placeholder drawable.
        ImageUtil.loadImage(mContext, holder.img, (StringUtil.POST_URL_IMAGE + now.getActivity_img()), R.drawable.hd_zw_homebaner);
        // The listener is set again on each bind so a recycled row reports its current position.
        holder.bm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        }else{
            ReviewBean review = (ReviewBean) bean;
            String title = review.getActivity_title();//标题
            holder.title.setText(title);
            String time_s = review.getActivity_start_time(); //开始时间
            // For past activities the start time must be a string of epoch milliseconds, or
            // parseLong throws. It is shown as yyyy/MM/dd in the device's default time zone.
            Date date = new Date(Long.parseLong(time_s));
            String sd = new SimpleDateFormat("yyyy/MM/dd").format(date);
            holder.time_tv.setText(sd);
            String content = review.getActivity_info();
            holder.content_tv.setText(content);
            String enroll = "已报名" + review.getActivity_in_num() + "人/" + review.getActivity_num() + "人";
            holder.per_num.setText(enroll);
            String jf = review.getActivity_price();
                holder.integration_tv.setText(jf+"积分/人");
            ImageUtil.loadImage(mContext, holder.img, (StringUtil.POST_URL_IMAGE + review.getActivity_img()), R.drawable.hd_zw_homebaner);
            holder.bm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        
        return convertView;
    }

    /**
     * Passing null clears the listener, and button taps are then ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    /**
     * 
     * @ClassName: OnItemClickListener
     * @Description: 列表点击接口
     */
    public interface OnItemClickListener
    {
        public void onItemClick(View view, int position);
    }

    /**
     * 
     * @ClassName: ViewHolder
     * @Description: 列表holder
     */
    public static class ViewHolder
    {
        ImageView img;
        TextView per_num;
        TextView integration_tv;
        TextView content_tv;
        TextView time_tv;
        TextView title;
        TextView bm_btn;
    }

    /**
     * 
     * @Description: 设置列表数据
     * @param datas
     *            ：列表数据信息
     */
    public void setData(List<BaseBean> datas)
    {
        // Replaces the backing list with the given one, without copying it, and redraws.
        this.mActives = datas;
        this.notifyDataSetChanged();
    }
}
