/*
 * Shows a grid of up to nine photos, plus a trailing add tile while fewer than nine are shown;
 * each photo is either a server image or a local file. The list stays null until setData, and
 * getItemCount reports 0 until then, so no binding happens before data arrives. onBindViewHolder
 * applies the same limit to decide whether a position is a photo or the add tile. It chooses a
 * remote or local source from the image path and wires clicks to the three listeners the host
 * sets. setData swaps the list and redraws every tile, moving the add tile as the count changes.
 */
package com.jalvomex.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.bean.PhotoBean;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.List;

public class RecyclerView4photoAdapter extends RecyclerView.Adapter<RecyclerView4photoAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<PhotoBean> picList;

    private OnItemClickListener1 mOnItemClickListener = null;

    private OnDelClickListener mOnDelClickListener = null;
    private OnAddClickListener mOnAddClickListener = null;
    public RecyclerView4photoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Routes a click by view id to the item or delete listener, each only when set, taking the
     * position from the view's tag as an Integer.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic:

                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取position
                    mOnItemClickListener.onItemClick(view, (int) view.getTag());
                }

                break;
            case R.id.del:
                if (mOnDelClickListener != null) {
                    //注意这里使用getTag方法获取position
                    mOnDelClickListener.onItemDelClick(view, (int) view.getTag());
                }

                break;

        }
    }

    @Override
    public int getItemCount()
    {
        // The list is null before setData, giving an empty grid. Otherwise 3 photos give 4 items
        // with the add tile last, and 9 give 9 with none.
        if (picList!=null) {
            if (picList.size() < 9) {
                return picList.size() + 1;
            } else {
                return picList.size();
            }
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // picList is non-null here because getItemCount returns 0 until setData supplies a list.
        // This matches only the extra slot, e.g. position 3 of 3 photos.
        if (position==picList.size()&&picList.size()<9) {
            Picasso.with(context).load(R.drawable.publish_btn_uploadimg).resize(90, 90).into(holder.pic);
            // Hidden here and shown again below, because recycled holders move between the photo
            // and add roles.
            holder.del.setVisibility(View.GONE);
            holder.item_layout.setPadding(10, 10, 10, 10);


        } else {

            if (picList.size() != 0 && position < picList.size()) {
                if (picList.get(position).getXiangce_img().contains("/Uploads/")) {
                    Picasso.with(context).load(StringUtil.POST_URL_IMAGE+picList.get(position).getXiangce_img()).resize(90, 90).centerCrop().into(holder.pic);

                }else {
                    Picasso.with(context).load("file://" + picList.get(position).getXiangce_img()).resize(90, 90).centerCrop().into(holder.pic);
                }

            }

            holder.item_layout.setPadding(10, 10, 10, 10);
            holder.del.setVisibility(View.VISIBLE);

        }
        // Listeners are reattached on each bind so a recycled holder reports its current position;
        // the add, item and delete listeners are all called without a null check.
        if ( position==picList.size()&&picList.size()<9) {
            holder.pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mOnAddClickListener.onItemAddClick(view, position);
                    }


            });

        }else {
            holder.pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, position);
                }


            });
            holder.del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mOnDelClickListener.onItemDelClick(view, position);
                }


            });
        }
    }

    /**
     * One layout, picture_item, serves photos and the add tile alike.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //将自定义的布局文件转化为View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_item, parent, false);

        //将view传入到自定义的ViewHolder中
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout item_layout;
        public ImageView pic, del;

        public ViewHolder(View view)
        {
            super(view);

            item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);
            pic = (ImageView) view.findViewById(R.id.pic);
            del = (ImageView) view.findViewById(R.id.del);

        }
    }
    public void setOnItemClickListener(OnItemClickListener1 mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public void setOnDelClickListener(OnDelClickListener mOnDelClickListener) {
        this.mOnDelClickListener = mOnDelClickListener;
    }

    public void setOnAddClickListener(OnAddClickListener mOnAddClickListener) {
        this.mOnAddClickListener = mOnAddClickListener;
    }

    /**
     * 自定义点击事件接口
     */
    public interface OnItemClickListener1 {
        void onItemClick(View view, int position);
    }
    public interface OnDelClickListener {
        void onItemDelClick(View view, int position);
    }
    public interface OnAddClickListener {
        void onItemAddClick(View view, int position);
    }

    /**
     * Stores the list by reference and redraws all tiles; passing null returns the grid to empty.
     */
    public void setData(List<PhotoBean> picList){
        this.picList=picList;
        notifyDataSetChanged();
    }
}
