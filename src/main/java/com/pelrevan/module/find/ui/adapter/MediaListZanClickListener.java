/*
 * Passes the item's id and current isHasZan flag to onStateChanged without changing the item; when
 * the adapter has no callback the tap is ignored.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MediaListZanClickListener implements View.OnClickListener
{
    final MediaListAdapter adapter;
    
    final DataItem item;
    
    MediaListZanClickListener(MediaListAdapter adapter, DataItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null)
        {
            adapter.listener.onStateChanged(item.getId(), item.isHasZan());
        }
    }
}
