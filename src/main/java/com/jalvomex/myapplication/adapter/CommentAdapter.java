/*
 * Binds the comments on a post to comment_item rows showing each commenter's avatar, nickname,
 * creation time and comment text. Avatars load through Glide from StringUtil.POST_URL_IMAGE plus
 * the stored head path, are center-cropped and are then transformed by GlideCircleWithBorder with
 * a white colour. setData swaps the list and triggers a redraw.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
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
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.CommentBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.util.GlideCircleWithBorder;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情评论
 * 
 */
public class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor's list, which is kept by reference, so later changes to the
	 * caller's list show up on the next redraw.
	 */
	private List<CommentBean> infoBeans = new ArrayList<>();
	private Activity mContext;
	private User user;

	public CommentAdapter(Activity context, List<CommentBean> infoBeans, User user) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.infoBeans = infoBeans;
		this.user = user;
	}

	@Override
	public int getCount() {
		return infoBeans.size();
	}

	@Override
	public CommentBean getItem(int position) {
		return infoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up only when a row is first inflated; reused rows get them from
		// the holder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
			viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			viewHolder.huifu = (TextView) convertView.findViewById(R.id.huifu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CommentBean comment = infoBeans.get(position);

		// Glide.with(Activity) ties the request to the activity's lifecycle; photo_shape is shown
		// while loading and on error, and DiskCacheStrategy.ALL keeps both the downloaded source
		// and the transformed result on disk, so scrolling back can skip the network.
		Glide.with(mContext)
				.load(StringUtil.POST_URL_IMAGE + comment.getUser_head())
				.apply(new RequestOptions()
						.error(mContext.getResources().getDrawable(R.drawable.photo_shape))
						.placeholder(R.drawable.photo_shape)
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.transform(new GlideCircleWithBorder(mContext, 2, Color.parseColor("#ffffff")))
				)
				.into(viewHolder.head_img);

		// All three text fields are set on every bind, so a reused row never shows parts of the
		// previous comment.
		viewHolder.name_tv.setText(comment.getUser_nicname());
		viewHolder.time_tv.setText(comment.getCreate_time());
		viewHolder.content_tv.setText(comment.getFriends_circle_comments_content());

		return convertView;
	}

	public static class ViewHolder {
		ImageView head_img;
		TextView huifu, content_tv, name_tv, time_tv;
	}

	/**
	 * Keeps the new list by reference and calls notifyDataSetChanged so the list asks again for
	 * its count and rows.
	 */
	public void setData(List<CommentBean> infoBeans) {
		this.infoBeans = infoBeans;
		notifyDataSetChanged();
	}
}
