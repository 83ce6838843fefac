/*
 * ListView adapter for shipping addresses that starts empty until setData supplies a list. Each
 * row shows the name, the phone and the address parts joined together. The edit button opens
 * UpdateAddressActivity with the row's bean under the "bean" extra. The delete button removes the
 * entry from the adapter's list and redraws.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.UpdateAddressActivity;
import com.jalvomex.myapplication.bean.AddressBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: AddressAdapter
 * @Description: 收货地址适配器
 */
public class AddressAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before setData; setData must not pass null.
     */
    private List<AddressBean> mAddresses = new ArrayList<AddressBean>();// 列表数据
    private LayoutInflater    inflater;
    private Activity          mContext;

    /**
     * 
     * @param context
     *            ：应用上下文对象
     */
    public AddressAdapter(Activity context)
    {
        super();
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return mAddresses.size();
    }

    @Override
    public AddressBean getItem(int position)
    {
        return mAddresses.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            // A new row is inflated only when there is no view to recycle; otherwise the stored
            // ViewHolder is reused.
            convertView = inflater.inflate(R.layout.address_list_item, parent, false);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.update_tv = (TextView) convertView.findViewById(R.id.up_btn);
            holder.del_tv = (TextView) convertView.findViewById(R.id.del_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddressBean info = mAddresses.get(position);
        String name = info.getShipping_address_name();
        holder.name_tv.setText(name);
        String phone = info.getShipping_address_phone();
        holder.phone_tv.setText(phone);
        // The parts are joined with no separator, so "A", "B", "C", "D" give "ABCD", and a null
        // part prints as "null".
        String address = info.getShipping_address_province() + info.getShipping_address_city() +info.getShipping_address_area() + info.getShipping_address_detailed();
        holder.address_tv.setText(address);
        holder.update_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(mContext, UpdateAddressActivity.class);
                // The cast requires AddressBean to implement Serializable, or it throws
                // ClassCastException when tapped.
                intent.putExtra("bean", (Serializable) mAddresses.get(position));
                mContext.startActivity(intent);
            }
        });
        holder.del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Uses the position captured at bind time. List.remove(Object) drops the first
                // element equal to the bean, and because setData keeps the caller's list, the
                // caller's list shrinks too.
                AddressBean bean = mAddresses.get(position);
                mAddresses.remove(bean);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 
     * @ClassName: ViewHolder
     * @Description: 列表holder
     */
    public static class ViewHolder
    {
        TextView name_tv;
        TextView phone_tv;
        TextView address_tv;
        TextView update_tv;
        TextView del_tv;
    }

    /**
     * 
     * @Description: 设置列表数据
     * @param datas
     *            ：列表数据信息
     */
    public void setData(List<AddressBean> datas)
    {
        // Replaces the backing list with the given one, without copying it, and redraws.
        this.mAddresses = datas;
        this.notifyDataSetChanged();
    }
}
