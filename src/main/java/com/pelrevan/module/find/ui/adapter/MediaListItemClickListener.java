/*
 * Cover tap handler that reports the item's file, not its content, to onResult when the adapter's
 * callback is set; otherwise the tap does nothing.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MediaListItemClickListener implements View.OnClickListener
{
    final MediaListAdapter adapter;
    
    final DataItem item;
    
    MediaListItemClickListener(MediaListAdapter adapter, DataItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null)
        {
            adapter.listener.onResult(item.getFile());
        }
    }
}
