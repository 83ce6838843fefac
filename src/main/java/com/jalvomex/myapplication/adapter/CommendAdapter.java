/*
 * Renders recommended user profiles as list rows and handles their follow and send-message
 * buttons. The constructor parses the logged-in user from the "love" preferences, and that user's
 * sex code ("1" or "2") picks the colour scheme of the tags and the follow and chat icons on every
 * row. Each profile field is shown, hidden or replaced with a default depending on whether it is
 * null or empty, and education codes 1 to 5 are mapped to Chinese labels. The send-message button
 * parses the login again and then opens registration, a chat session or InsiderActivity depending
 * on that user's id and level.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.InsiderActivity;
import com.jalvomex.myapplication.activity.RegistActivity;
import com.jalvomex.myapplication.bean.InfoBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐list
 * 
 */
public class CommendAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<InfoBean> infoBeans = new ArrayList<>();
	private Activity mContext;
    private SharedPreferences sp;
    /**
     * Read in getView for the sex-based styling of every row; parsed in the constructor and again
     * on each send-message click.
     */
    private User mLogin = null;
    /**
     * One Gson instance is reused for both parses of the stored login JSON.
     */
    private Gson gson = new Gson();
	public CommendAdapter(Activity context, List<InfoBean> infoBeans) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.infoBeans = infoBeans;
        // A stored "login" entry is required: Gson returns null for the empty default, and
        // getView reads mLogin for every row.
        sp = context.getSharedPreferences("love", Context.MODE_PRIVATE);
        mLogin = gson.fromJson(sp.getString("login", ""), User.class);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommed_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
			viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.age_tv = (TextView) convertView.findViewById(R.id.age_tv);
			viewHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			viewHolder.zy_tv = (TextView) convertView.findViewById(R.id.zy_tv);
			viewHolder.xl_tv = (TextView) convertView.findViewById(R.id.xl_tv);
			viewHolder.sign_tv = (TextView) convertView.findViewById(R.id.qm_tv);
			viewHolder.follow_cb = (TextView) convertView.findViewById(R.id.checkbox);
            viewHolder.vip_img = (ImageView) convertView.findViewById(R.id.vip_img);
            viewHolder.send_msg = (TextView) convertView.findViewById(R.id.send_msg);
            convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        // Final so the send_msg listener below can capture this row's profile; since the listener
        // is replaced on each bind, a reused row never acts on an older profile.
        final InfoBean info = infoBeans.get(position);
		
        // The head field holds a path that is appended to StringUtil.POST_URL_IMAGE to form the
        // image address; zw_home_head is the fallback drawable given to ImageUtil.
        ImageUtil.loadImage(mContext, viewHolder.head_img, StringUtil.POST_URL_IMAGE +info.getUser_head(), R.drawable.zw_home_head);

        final String name = info.getUser_nicname();
		viewHolder.name_tv.setText(name);
		//发送消息
        if ("1".equals(mLogin.getUser_sex())) { //男头像
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_chat_n_l);
            viewHolder.send_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            viewHolder.age_tv.setTextColor(Color.parseColor("#6c84f7"));
            viewHolder.age_tv.setBackgroundResource(R.drawable.man_recommed_shape);
            viewHolder.address_tv.setTextColor(Color.parseColor("#6c84f7"));
            viewHolder.address_tv.setBackgroundResource(R.drawable.man_recommed_shape);
            viewHolder.zy_tv.setTextColor(Color.parseColor("#6c84f7"));
            viewHolder.zy_tv.setBackgroundResource(R.drawable.man_recommed_shape);
            viewHolder.xl_tv.setTextColor(Color.parseColor("#6c84f7"));
            viewHolder.xl_tv.setBackgroundResource(R.drawable.man_recommed_shape);
        } else if ("2".equals(mLogin.getUser_sex())) { //女头像
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_chat_n);
            viewHolder.send_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            viewHolder.age_tv.setTextColor(Color.parseColor("#fa678a"));
            viewHolder.age_tv.setBackgroundResource(R.drawable.recommed_shape);
            viewHolder.address_tv.setTextColor(Color.parseColor("#fa678a"));
            viewHolder.address_tv.setBackgroundResource(R.drawable.recommed_shape);
            viewHolder.zy_tv.setTextColor(Color.parseColor("#fa678a"));
            viewHolder.zy_tv.setBackgroundResource(R.drawable.recommed_shape);
            viewHolder.xl_tv.setTextColor(Color.parseColor("#fa678a"));
            viewHolder.xl_tv.setBackgroundResource(R.drawable.recommed_shape);
        }

		// Three cases for age: empty hides the tag, any other text shows it, and null leaves it
		// visible with empty text, since TextView shows null as nothing.
		if (info.getUser_age() != null) {
			if ("".equals(info.getUser_age())) {
				viewHolder.age_tv.setVisibility(View.GONE);
			} else {
				viewHolder.age_tv.setVisibility(View.VISIBLE);
				viewHolder.age_tv.setText(info.getUser_age());
			}
		} else {
			viewHolder.age_tv.setVisibility(View.VISIBLE);
			viewHolder.age_tv.setText(info.getUser_age());
		}

		// City follows the same three cases as age: empty hides the tag, null shows it with empty
		// text.
		if (info.getUser_city_name() != null) {
			if ("".equals(info.getUser_city_name())) {
				viewHolder.address_tv.setVisibility(View.GONE);
			} else {
				viewHolder.address_tv.setVisibility(View.VISIBLE);
				viewHolder.address_tv.setText(info.getUser_city_name());
			}
		} else {
			viewHolder.address_tv.setVisibility(View.VISIBLE);
			viewHolder.address_tv.setText(info.getUser_city_name());
		}

		// Education: null or empty hides the tag; codes "1" to "5" pick a label; any other code
		// leaves the tag visible with whatever text the view already had.
		if (info.getUser_education() != null) {
			if ("".equals(info.getUser_education())) {
				viewHolder.xl_tv.setVisibility(View.GONE);
			} else {
				viewHolder.xl_tv.setVisibility(View.VISIBLE);
				if ("1".equals(info.getUser_education())) {
					viewHolder.xl_tv.setText("初中及以下");
				} else if ("2".equals(info.getUser_education())) {
					viewHolder.xl_tv.setText("高中（中专）");
				} else if ("3".equals(info.getUser_education())) {
					viewHolder.xl_tv.setText("大专");
				} else if ("4".equals(info.getUser_education())) {
					viewHolder.xl_tv.setText("本科");
				} else if ("5".equals(info.getUser_education())) {
					viewHolder.xl_tv.setText("硕士及以上");
				}
			}
		} else {
			viewHolder.xl_tv.setVisibility(View.GONE);
		}

		// The signature line is always visible; null and empty both fall back to the not-set text.
		if (info.getUser_signature() != null) {
			if ("".equals(info.getUser_signature())) {
				viewHolder.sign_tv.setText("个性签名:"+"暂未设置");
			} else {
				viewHolder.sign_tv.setText("个性签名:"+info.getUser_signature());
			}
		} else {
			viewHolder.sign_tv.setText("个性签名:"+"暂未设置");
		}

		// Work differs from age and city: null hides the tag just as empty does.
		if (info.getUser_work() != null) {
			if ("".equals(info.getUser_work())) {
				viewHolder.zy_tv.setVisibility(View.GONE);
			} else {
				viewHolder.zy_tv.setVisibility(View.VISIBLE); 
				viewHolder.zy_tv.setText(info.getUser_work());
			}
		} else {
			viewHolder.zy_tv.setVisibility(View.GONE);
		}

        // Level 0 hides the VIP badge; every other value shows it, so reused rows always get the
        // badge state of their own profile.
        if (info.getUser_level() == 0) {//普通
            viewHolder.vip_img.setVisibility(View.GONE);
        } else {//vip
            viewHolder.vip_img.setVisibility(View.VISIBLE);
        }

		// Attention 1 means followed. setBounds is needed because setCompoundDrawables draws with
		// the drawable's own bounds, unlike the WithIntrinsicBounds call used for send_msg. With a
		// sex other than "1" or "2", drawable stays null and no icon is shown.
		if (info.getUser_attention() == 1) {
		    Drawable drawable = null;
            if ("1".equals(mLogin.getUser_sex())) { //男头像
                drawable = mContext.getResources().getDrawable(R.drawable.btn_focus_s_l);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.follow_cb.setTextColor(Color.parseColor("#6c84f7"));
            } else if ("2".equals(mLogin.getUser_sex())) { //女头像
                drawable = mContext.getResources().getDrawable(R.drawable.btn_focus_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.follow_cb.setTextColor(Color.parseColor("#ff3264"));
            }
            viewHolder.follow_cb.setCompoundDrawables(drawable, null, null, null);
		    viewHolder.follow_cb.setText("关注");
		} else {
            // Not followed: the grey icon, text and colour are used whatever the viewer's sex.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.btn_focus_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.follow_cb.setCompoundDrawables(drawable, null, null, null);
			viewHolder.follow_cb.setText("未关注");

			viewHolder.follow_cb.setTextColor(Color.parseColor("#999999"));
		}
		viewHolder.follow_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		viewHolder.send_msg.setOnClickListener(new View.OnClickListener() {//发消息
            @Override
            public void onClick(View v) {
                // Parsed again on each click so the login stored now, including any change in
                // level, decides the action; this also replaces mLogin for rows styled later.
                mLogin = gson.fromJson(sp.getString("login", ""), User.class);
                // The user ids "535" and "536" both go to RegistActivity, and the current activity
                // is finished so Back does not return to this list.
                if ("535".equals(mLogin.getUser_id())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, RegistActivity.class);
                    mContext .startActivity(intent);
                    mContext .finish();
                } else if ("536".equals(mLogin.getUser_id())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, RegistActivity.class);
                    mContext .startActivity(intent);
                    mContext .finish();
                } else if (!mLogin.getUser_level().equals("0")) {
                    NimUIKit.startP2PSession(mContext, info.getYunxin_id());
                    // Both filters return false for every message, so none is excluded from
                    // forwarding or revoking; they are set again on each click, after the session
                    // is started.
                    NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
                        @Override
                        public boolean shouldIgnore(IMMessage message) {
                            return false;
                        }
                    });
                    NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
                        @Override
                        public boolean shouldIgnore(IMMessage message) {
                            return false;
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, InsiderActivity.class);
                    mContext .startActivity(intent);
                }
            }
        });

		return convertView;
	}

	public static class ViewHolder {
        ImageView head_img, vip_img;
        TextView send_msg, follow_cb, name_tv, age_tv, address_tv, zy_tv, xl_tv, sign_tv;
	}

	/**
	 * Only the rows change: mLogin is not parsed again here, so styling keeps the login read at
	 * construction or at the last send-message click.
	 */
	public void setData(List<InfoBean> infoBeans) {
		this.infoBeans = infoBeans;
		notifyDataSetChanged();
	}
}
