/*
 * Lists SystemBean messages, each row showing the content, the creation date and a read state. The
 * list is empty until setData swaps one in, and getView formats the bean's seconds timestamp
 * through timeStamp2Date.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.SystemBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater inflater;

    private List<SystemBean> mMessages=new ArrayList<SystemBean>();

    public SystemAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public SystemBean getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.system_item, parent, false);
            holder=new ViewHolder();
            holder.title_tv=(TextView)convertView.findViewById(R.id.title_tv);
            holder.num_tv=(TextView)convertView.findViewById(R.id.num_tv);
            holder.jf_tv=(TextView)convertView.findViewById(R.id.jf_tv);

            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        SystemBean obj = mMessages.get(position);

        holder.jf_tv.setText(obj.getSystem_content());
        // A null format selects the yyyy-MM-dd default.
        holder.title_tv.setText(timeStamp2Date(obj.getCreat_time(),null));

        // getIs_read must be non-null; exactly "1" counts as read, and any other value as unread.
        if(obj.getIs_read().equals("1")){
            holder.num_tv.setText("已读");
            holder.num_tv.setTextColor(Color.parseColor("#ff3264"));

        }else {
            holder.num_tv.setText("未读");
            holder.num_tv.setTextColor(Color.parseColor("#999999"));

        }


        return convertView;
    }


    public void setData(List<SystemBean> list){
        mMessages=list;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView title_tv,num_tv,jf_tv;
    }

    /**
     * Takes a time in whole seconds as text and appends three zeros to get milliseconds, e.g.
     * "1500000000" becomes 1500000000000. Null, empty or the text "null" give an empty string,
     * while other non-numeric text makes Long.valueOf throw NumberFormatException. Formatting uses
     * the device's default time zone and locale, with a new formatter per call.
     */
    public String timeStamp2Date(String seconds,String format) {
        if(seconds==null||seconds.isEmpty()||seconds.equals("null")){
            return "";
        }
        if(format==null||format.isEmpty()){
            format="yyyy-MM-dd";

        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }
}
