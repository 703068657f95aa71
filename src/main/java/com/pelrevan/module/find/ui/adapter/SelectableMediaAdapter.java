/*
 * Media list adapter that also tracks one selected item, whose playing flag drives the play/pause
 * icon. selectItemByFile moves the playing flag from the old selection to the matching item and
 * triggers a redraw, and getView then reads isPlaying for each row. Taps on the cover, zan and
 * share buttons are routed through listeners that hold the adapter and the row's item.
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

import java.util.Iterator;
import java.util.List;

public class SelectableMediaAdapter extends DataAdapter
{
    private static Logger logger = Logger.getInstance(SelectableMediaAdapter.class);
    
    ItemActionCallback listener;
    
    /**
     * The one item this adapter marked as playing, or null; it is kept so the flag can be cleared
     * on the next selection.
     */
    private DataItem selectedItem;
    
    public SelectableMediaAdapter(Context context, List<DataItem> items, ItemActionCallback listener)
    {
        super(context, items);
        this.listener = listener;
    }
    
    public DataItem getSelectedItem()
    {
        return selectedItem;
    }
    
    /**
     * Matches file against item.getFile(). A null file clears the current selection; a
     * file with no match changes nothing.
     */
    public void selectItemByFile(String file)
    {
        if (file != null)
        {
            // Scans in list order and stops at the first match, so when several items share a file
            // only the earliest one is selected.
            Iterator iterator = items.iterator();
            while (iterator.hasNext())
            {
                DataItem item = (DataItem)iterator.next();
                if (file.equals(item.getFile()))
                {
                    item.setPlaying(true);
                    if (selectedItem != null)
                    {
                        // Skipped when the same file is selected again, so that item stays
                        // playing; for example, reselecting the current file only triggers a
                        // redraw.
                        if (item != selectedItem)
                        {
                            selectedItem.setPlaying(false);
                        }
                    }
                    
                    // Redrawing before the field is updated does no harm, because getView reads
                    // only isPlaying, which is already set.
                    notifyDataSetChanged();
                    selectedItem = item;
                    break;
                }
            }
        }
        else
        {
            // Clearing when nothing is selected does nothing, not even a redraw.
            if (selectedItem != null)
            {
                selectedItem.setPlaying(false);
                notifyDataSetChanged();
                selectedItem = null;
            }
        }
    }

    @Override
    public void addItems(List items)
    {
        // Null is ignored; otherwise items are appended and the list is redrawn, and the new items
        // are not compared with the current selection.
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
        
        SelectableMediaHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_media, null);
            holder = new SelectableMediaHolder(this);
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
            holder = (SelectableMediaHolder)convertView.getTag();
        }
        
        holder.titleView.setText(item.getTitle());
        ImageLoader.getInstance().displayImage("http://203.0.113.1" + item.getBackground(), holder.coverView, AppConfig.displayImageOptions);
        // Cover taps go to SelectableMediaItemClickListener, which is rebuilt on each bind so that
        // recycled rows carry their current item.
        holder.coverView.setOnClickListener(new SelectableMediaItemClickListener(this, item));
        // The play button shows the pause image while the item is playing, so rows reflect what
        // selectItemByFile set.
        holder.playView.setBackgroundResource(item.isPlaying() ? R.mipmap.anniu_zanting : R.mipmap.anniu_bofang);
        holder.zanView.setOnClickListener(new SelectableMediaZanClickListener(this, item));
        
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        
        holder.shareView.setOnClickListener(new SelectableMediaShareClickListener(this, holder, item));
        
        return convertView;
    }
}
