/*
 * Binds photo DataItems into the pressure-photo row layout, filling the title, image and zan
 * count, and caches views in a holder stored in the row tag. Unlike the magazine adapter, it keeps
 * the layout's own sizes and sets the title even when it is empty. Photo taps report the content
 * to onResult and zan taps go to onStateChanged, each only when the callback is set.
 */
package com.pelrevan.module.find.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 照片列表适配器
 *
 */
public class PhotoListAdapter extends DataAdapter
{
    private static Logger logger = Logger.getInstance(PhotoListAdapter.class);
    
    ItemActionCallback listener;
    
    public PhotoListAdapter(Context context, List<DataItem> items, ItemActionCallback listener)
    {
        super(context, items);
        this.listener = listener;
    }
    
    @Override
    public void addItems(List items)
    {
        // Null input is ignored; other lists are appended and the view is told to redraw.
        if (items == null)
        {
            return;
        }
        
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final DataItem item = (DataItem)items.get(position);
        
        PhotoListHolder holder = null;
        if (convertView == null)
        {
            // Only five views are looked up here; the other views in the layout keep their
            // inflated state.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_find_pressure_photo, null);
            holder = new PhotoListHolder(this);
            holder.titleView = convertView.findViewById(R.id.title_tv);
            holder.photoView = convertView.findViewById(R.id.photo_iv);
            holder.zanView = convertView.findViewById(R.id.zan_iv);
            holder.zanCountView = convertView.findViewById(R.id.zan_tv);
            holder.shareView = convertView.findViewById(R.id.share_iv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PhotoListHolder)convertView.getTag();
        }
        
        holder.titleView.setText(item.getTitle());
        ImageLoader.getInstance().displayImage("http://203.0.113.1" + item.getBackground(), holder.photoView, AppConfig.displayImageOptions);
        // The click goes on the image view itself and is rebuilt on each bind so that it captures
        // the current item.
        holder.photoView.setOnClickListener(new PhotoListItemClickListener(this, item));
        holder.zanView.setOnClickListener(new PhotoListZanClickListener(this, item));
        
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        
        holder.shareView.setOnClickListener(new PhotoListShareClickListener(this, holder, item));
        
        return convertView;
    }
}
