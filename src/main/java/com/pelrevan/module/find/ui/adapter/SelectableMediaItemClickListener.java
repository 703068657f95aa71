/*
 * Click handler bound to one adapter item. On click it passes the item's file to the adapter's
 * listener, read at click time rather than at construction, and does nothing while that listener
 * is null.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class SelectableMediaItemClickListener implements View.OnClickListener
{
    final SelectableMediaAdapter adapter;
    
    final DataItem item;
    
    SelectableMediaItemClickListener(SelectableMediaAdapter adapter, DataItem item)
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
