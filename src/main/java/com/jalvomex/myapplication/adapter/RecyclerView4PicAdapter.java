/*
 * Shows up to four local image files as tiles, plus a trailing add tile while fewer than four are
 * shown. getItemCount sizes the list from picList, and onBindViewHolder uses the same rule to
 * decide whether a position is a picture or the add tile. It then wires that tile's clicks to one
 * of three listeners set by the host. The list is held by reference, so the host changes it and
 * then notifies the adapter. The listeners should be set before the list is shown, since the
 * per-bind click handlers call them directly.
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

import java.util.List;

public class RecyclerView4PicAdapter extends RecyclerView.Adapter<RecyclerView4PicAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<String> picList;

    private OnItemClickListener1 mOnItemClickListener = null;

    private OnDelClickListener mOnDelClickListener = null;
    private OnAddClickListener mOnAddClickListener = null;
    public RecyclerView4PicAdapter(Context context, List<String> picList) {
        this.picList = picList;
        this.context = context;
    }

    /**
     * Routes a click by view id: the pic view goes to the item listener and the del view to the
     * delete listener, each only when set, with the position read from the view's tag as an
     * Integer.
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
        // Adds one slot for the add tile while under the limit: 2 pictures give 3 items, and 4
        // pictures give 4 items with no add tile.
        if (picList.size()<4) {
            return picList.size()+1;
        }else {
            return picList.size();
        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Matches only the extra slot getItemCount adds, e.g. position 2 of 2 pictures; it never
        // matches once 4 are shown.
        if (position==picList.size()&&picList.size()<4) {
            Picasso.with(context).load(R.drawable.publish_btn_uploadimg).resize(90, 90).into(holder.pic);
            // Recycled holders may come from a picture tile, so the delete badge is hidden here
            // and shown again in the other branch.
            holder.del.setVisibility(View.GONE);
            holder.item_layout.setPadding(10, 10, 10, 10);


        } else {

            if (picList.size() != 0 && position < picList.size()) {

                    Picasso.with(context).load("file://" + picList.get(position)).resize(90, 90).centerCrop().into(holder.pic);

            }

            holder.item_layout.setPadding(10, 10, 10, 10);
            holder.del.setVisibility(View.VISIBLE);

        }
        // Listeners are set on every bind so a recycled holder reports its new position and role;
        // the captured position is the one at bind time.
        if ( position==picList.size()&&picList.size()<4) {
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
     * Every item, the add tile included, uses the single picture_item layout; viewType is not
     * consulted.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //将自定义的布局文件转化为View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_item, parent, false);

        //将view传入到自定义的ViewHolder中
        return new ViewHolder(view);
    }

    /**
     * Caches the layout's container, picture and delete badge so binding does no lookups.
     */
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
    /**
     * Picture tiles call the item and delete listeners without a null check, and the add tile
     * calls the add listener the same way, so these must be set before taps arrive.
     */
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
        /**
         * position equals the current picture count, the index a new picture would take.
         */
        void onItemAddClick(View view, int position);
    }
}
