package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

/**
 * Passes the item's content to the listener when the photo area is tapped.
 */
class PressurePhotoCommentClickListener implements View.OnClickListener
{
    final MagazinePhotoAdapter adapter;
    
    final DataItem item;
    
    PressurePhotoCommentClickListener(MagazinePhotoAdapter adapter, DataItem item)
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
