/*
 * Reports the item's id and current isHasZan flag to onStateChanged, leaving the item unchanged;
 * with no callback set the tap is ignored.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class PhotoListZanClickListener implements View.OnClickListener
{
    final PhotoListAdapter adapter;
    
    final DataItem item;
    
    PhotoListZanClickListener(PhotoListAdapter adapter, DataItem item)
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
