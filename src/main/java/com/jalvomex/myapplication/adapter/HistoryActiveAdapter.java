/*
 * Feeds a ListView with rows built from the history_active_item layout, for a list that mixes
 * NowBean and ReviewBean items. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the view's tag, and reuses that tag when the list hands back a recycled
 * view. The two bean types differ in how the start time and the status label are shown. setData
 * swaps the backing list and triggers a redraw.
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
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.bean.NowBean;
import com.jalvomex.myapplication.bean.ReviewBean;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryActiveAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * The constructor and setData assign the caller's list reference, so later changes the caller
     * makes to that list appear after the next notifyDataSetChanged.
     */
    private List<BaseBean> mActives = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public HistoryActiveAdapter(Activity context, List<BaseBean> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mActives = list;

    }

    @Override
    public int getCount() {
        return mActives.size();
    }

    @Override
    public BaseBean getItem(int position) {
        return mActives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new one is inflated with
        // attachToRoot false (the ListView attaches it) and its views are looked up only this
        // once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_active_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time);
            viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content);
            viewHolder.per_num = (TextView) convertView.findViewById(R.id.person);
            viewHolder.integration_tv = (TextView) convertView.findViewById(R.id.jf);
            viewHolder.state_btn = (TextView) convertView.findViewById(R.id.state_btn);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaseBean baseBean = mActives.get(position);
        // Any item that is not a NowBean is cast to ReviewBean, so the list may hold only these
        // two types; another BaseBean subtype throws ClassCastException here.
        if (baseBean instanceof NowBean) {
            NowBean bean = (NowBean) baseBean;
            String title = bean.getActivity_title();
            viewHolder.title.setText(title);
            String startTime = bean.getActivity_start_time();
            // The start time must be a digit string of epoch milliseconds, or Long.parseLong
            // throws NumberFormatException; it is shown as yyyy/MM/dd in the device's default time
            // zone.
            Date date = new Date(Long.parseLong(startTime));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String result = sdf.format(date);
            viewHolder.time_tv.setText(result);
            String content = bean.getActivity_info();
            viewHolder.content_tv.setText(content);
            String num = "已报名" + bean.getActivity_in_num() + "人/" + bean.getActivity_num() + "人";
            viewHolder.per_num.setText(num);
            String jf = bean.getActivity_price();
            viewHolder.integration_tv.setText(jf + "积分/人");
            ImageUtil.loadImage(mContext, viewHolder.img, StringUtil.POST_URL_IMAGE + bean.getActivity_img(), R.drawable.hd_zw_homebaner);
            // Cleared on purpose: a recycled view may still carry the status text set for a
            // ReviewBean row.
            viewHolder.state_btn.setText("");

        } else {
            ReviewBean bean = (ReviewBean) baseBean;
            String title = bean.getActivity_title();
            viewHolder.title.setText(title);
            String startTime = bean.getActivity_start_time();
            // Unlike the NowBean branch, this start time is shown exactly as received, with no
            // parsing.
            viewHolder.time_tv.setText(startTime);
            String content = bean.getActivity_info();
            viewHolder.content_tv.setText(content);
            String num = "已报名" + bean.getActivity_in_num() + "人/" + bean.getActivity_num() + "人";
            viewHolder.per_num.setText(num);
            String jf = bean.getActivity_price();
            viewHolder.integration_tv.setText(jf + "积分/人");
            ImageUtil.loadImage(mContext, viewHolder.img, StringUtil.POST_URL_IMAGE + bean.getActivity_img(), R.drawable.hd_zw_homebaner);
            int status = bean.getActivity_status();
            // Only status 1 gets the running label; every other value, including 0 or negatives,
            // gets the ended label.
            if (status == 1) {
                viewHolder.state_btn.setText("进行中");
            } else {
                viewHolder.state_btn.setText("已结束");
            }

        }


        return convertView;
    }

    public static class ViewHolder {
        ImageView img;
        TextView title;
        TextView time_tv;
        TextView content_tv;
        TextView integration_tv;
        TextView per_num;
        TextView state_btn;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The list passed in must not be null, because getCount calls size on it.
     */
    public void setData(List<BaseBean> list) {
        mActives = list;
        notifyDataSetChanged();
    }

}
