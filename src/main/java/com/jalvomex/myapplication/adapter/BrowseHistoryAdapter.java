/*
 * Adapts a list of InfoBean records to list rows, inflating history_item and caching its child
 * views in a ViewHolder stored as the row's tag. setData replaces the list and calls
 * notifyDataSetChanged so the list widget asks again for getCount and getView, and rows are reused
 * through convertView.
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
import com.jalvomex.myapplication.bean.InfoBean;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, so getCount returns 0 until setData is first called.
	 */
	private List<InfoBean> infoBeans = new ArrayList<>();
	private LayoutInflater inflater;
    private Activity mContext;

	public BrowseHistoryAdapter(Activity context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return infoBeans.size();
	}

	@Override
	public InfoBean getItem(int position) {
		return infoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no reusable row exists, so the layout is inflated with
		// attachToRoot false (the parent list adds it) and the child lookups run once; a reused
		// row gets its holder back from the tag instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
			viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.age_tv = (TextView) convertView.findViewById(R.id.age_tv);
			viewHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			viewHolder.zy_tv = (TextView) convertView.findViewById(R.id.zy_tv);
			viewHolder.xl_tv = (TextView) convertView.findViewById(R.id.xl_tv);
			viewHolder.sign_tv = (TextView) convertView.findViewById(R.id.qm_tv);
            convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        InfoBean info = infoBeans.get(position);

		return convertView;
	}

	public static class ViewHolder {
        ImageView head_img;
        TextView name_tv, age_tv, address_tv, zy_tv, xl_tv, sign_tv;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list appear on the next
	 * redraw; passing null would make getCount throw.
	 */
	public void setData(List<InfoBean> infoBeans) {
		this.infoBeans = infoBeans;
		notifyDataSetChanged();
	}
}
