/*
 * Binds media DataItems into the shared media row layout with a title, a cover, the play state, a
 * zan count and a share button, and caches views in a holder kept in the row tag. Cover taps
 * report item.getFile() to onResult, and zan taps go to onStateChanged, each only when the
 * callback is set. Share taps are handled by MediaListShareClickListener, which gets the holder.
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
 * 媒体集合适配器
 *
 */
public class MediaListAdapter extends DataAdapter
{
    private static Logger logger = Logger.getInstance(MediaListAdapter.class);
    
    ItemActionCallback listener;
    
    public MediaListAdapter(Context context, List<DataItem> items, ItemActionCallback listener)
    {
        super(context, items);
        this.listener = listener;
    }
    
    @Override
    public void addItems(List items)
    {
        // A null list is ignored; otherwise the new rows are appended after the current ones and
        // the list view is told to redraw.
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
        
        MediaListHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_media, null);
            holder = new MediaListHolder(this);
            holder.titleView = convertView.findViewById(R.id.title_tv);
            holder.coverView = convertView.findViewById(R.id.cover_iv);
            holder.playView = convertView.findViewById(R.id.play_iv);
            holder.zanView = convertView.findViewById(R.id.zan_iv);
            holder.zanCountView = convertView.findViewById(R.id.zan_tv);
            holder.shareView = convertView.findViewById(R.id.share_iv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MediaListHolder)convertView.getTag();
        }
        
        holder.titleView.setText(item.getTitle());
        ImageLoader.getInstance().displayImage("http://203.0.113.1" + item.getBackground(), holder.coverView, AppConfig.displayImageOptions);
        // Fresh listeners on each bind keep a recycled row tied to its current item.
        holder.coverView.setOnClickListener(new MediaListItemClickListener(this, item));
        // Shows the pause image while the item is playing and the play image otherwise; both
        // branches set it, so recycled rows never keep an earlier row's state.
        holder.playView.setBackgroundResource(item.isPlaying() ? R.mipmap.anniu_zanting : R.mipmap.anniu_bofang);
        holder.zanView.setOnClickListener(new MediaListZanClickListener(this, item));
        
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        
        holder.shareView.setOnClickListener(new MediaListShareClickListener(this, holder, item));
        
        return convertView;
    }
}
