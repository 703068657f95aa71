/*
 * Photo tap handler that reports the item's content to onResult when the adapter's callback is
 * set; otherwise it does nothing.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class PhotoListItemClickListener implements View.OnClickListener
{
    final PhotoListAdapter adapter;
    
    final DataItem item;
    
    PhotoListItemClickListener(PhotoListAdapter adapter, DataItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null)
        {
            adapter.listener.onResult(item.getContent());
        }
    }
}
