/*
 * Shows activity images, one ImageView per image_item row, loading each from
 * StringUtil.POST_URL_IMAGE followed by the bean's path. Rows are reused through a ViewHolder kept
 * as the view's tag, and setData replaces the list and redraws.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.bean.ActivtyImageBean;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    private List<ActivtyImageBean> mImages = new ArrayList<>();
    private int mScreenHeight;
    private int mScreenWidth;


    public ImageAdapter(Activity context, List<ActivtyImageBean> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mImages = list;
        // Height and width in pixels are read once here; nothing in this class updates them
        // afterwards.
        Display display = context.getWindowManager().getDefaultDisplay();
        mScreenHeight = display.getHeight();
        mScreenWidth = display.getWidth();
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public BaseBean getItem(int position) {
        // Returns the ActivtyImageBean typed as BaseBean, so callers needing its URL must cast it
        // back.
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActivtyImageBean bean = mImages.get(position);
        // 0 is passed where the other adapters pass a placeholder drawable id.
        ImageUtil.loadImage(mContext, viewHolder.img, StringUtil.POST_URL_IMAGE + bean.getActivity_url(), 0);
        return convertView;
    }


    public void setData(List<ActivtyImageBean> list) {
        mImages = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        ImageView img;
    }

}
