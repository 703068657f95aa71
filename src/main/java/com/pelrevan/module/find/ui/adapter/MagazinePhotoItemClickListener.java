/*
 * Photo tap handler that reports the item's content to onResult when the adapter's callback is
 * set; otherwise the tap does nothing.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MagazinePhotoItemClickListener implements View.OnClickListener
{
    final MagazinePhotoAdapter adapter;
    
    final DataItem item;
    
    MagazinePhotoItemClickListener(MagazinePhotoAdapter adapter, DataItem item)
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
