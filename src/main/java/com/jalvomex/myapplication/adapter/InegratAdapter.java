/*
 * Lists recharge log entries (LogBean) in integrate_item rows. Each row shows a formatted date
 * followed by the log text, the amount with a leading plus sign, and a fixed source label. The
 * list starts empty and changes only through setData, and timeStamp2Date turns the second-based
 * timestamp strings into dates.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.LogBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InegratAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<LogBean> mLogs = new ArrayList<>();

    public InegratAdapter (Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mLogs.size();
    }

    @Override
    public LogBean getItem(int position) {
        return mLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.integrate_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            viewHolder.jf_tv = (TextView) convertView.findViewById(R.id.jf_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final LogBean bean = mLogs.get(position);
        viewHolder.jf_tv.setText("自然充值");
        String date = bean.getRecharge_log_time();
        // Date and content are joined with no separator; passing null as the format selects
        // yyyy-MM-dd.
        viewHolder.title_tv.setText(timeStamp2Date(date,null)+bean.getRecharge_log_content());
        viewHolder.num_tv.setText("+"+bean.getRecharge_log_zonge());
        return convertView;
    }

    public static class ViewHolder {
        TextView title_tv;
        TextView jf_tv ;
        TextView num_tv;
    }

    public void setData(List<LogBean> list) {
        mLogs = list;
        notifyDataSetChanged();
    }

    public  String timeStamp2Date(String timestampString, String formats) {
        // Null, empty or the literal text "null" returns an empty string and does not throw.
        // Otherwise the string is read as seconds and "000" is appended to make milliseconds, so
        // "1600000000" becomes 1600000000000. A non-digit value makes Long.valueOf throw
        // NumberFormatException, and the result uses the device's default time zone.
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null")) return "";
        if (formats == null || formats.isEmpty()) formats = "yyyy-MM-dd";
        return new SimpleDateFormat(formats).format(new java.util.Date(Long.valueOf(timestampString + "000")));
    }
}
