/*
 * Sets up message_list_item rows for a ListView of BaseBean items. getView inflates a row, caches
 * its image and four text views in a ViewHolder tag and reuses that holder for recycled rows, but
 * writes no data into those views.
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

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty and no method here assigns it, so getCount returns 0 and the ListView asks for
     * no rows.
     */
    private List<BaseBean> mMessages = new ArrayList<>();

    public MessageAdapter(Activity context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public BaseBean getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title);
            viewHolder.info_tv = (TextView) convertView.findViewById(R.id.info);
            viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content);
            viewHolder.num_msg = (TextView) convertView.findViewById(R.id.num_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows come back showing only what the layout itself defines, since nothing here sets
        // their content.
        return convertView;
    }

    public static class ViewHolder {
        ImageView img;
        TextView title_tv;
        TextView info_tv;
        TextView content_tv;
        TextView num_msg;
    }
}
