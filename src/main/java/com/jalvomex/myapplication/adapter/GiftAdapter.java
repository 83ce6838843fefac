/*
 * Lists gifts from GiftListBean entries, each row showing the gift's image, title and its price
 * followed by "积分". The adapter starts empty and shows data only once setData gives it a list;
 * rows reuse their views through a ViewHolder kept in the view's tag.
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
import com.jalvomex.myapplication.bean.GiftListBean;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * Empty until setData is called, so getCount is 0 and nothing is drawn before then.
     */
    private List<GiftListBean> mGifts = new ArrayList<GiftListBean>();

    public GiftAdapter(Activity mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mGifts.size();
    }

    @Override
    public GiftListBean getItem(int position) {
        return mGifts.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so only the position identifies a gift.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.send_gift_item, viewGroup, false);
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.num = (TextView) view.findViewById(R.id.num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GiftListBean bean = mGifts.get(i);
        String name = bean.getGift_title();
        holder.title.setText(name);
        // The price is joined to the label by string concatenation, e.g. price "50" shows "50积分",
        // and a null price shows "null积分".
        holder.num.setText(bean.getGift_price() + "积分");
        // The gift image path is appended to StringUtil.POST_URL_IMAGE, with R.drawable.gift
        // passed as the extra resource argument.
        ImageUtil.loadImage(mContext, holder.img, StringUtil.POST_URL_IMAGE + bean.getGift_img(), R.drawable.gift);
        return view;
    }

    public static class ViewHolder {
        ImageView img;
        TextView title, num;
    }

    /**
     * Keeps the caller's list itself in place of the empty default and redraws; the list must not
     * be null because getCount calls size on it.
     */
    public void setData(List<GiftListBean> gifts) {
        this.mGifts = gifts;
        notifyDataSetChanged();
    }
}
