/*
 * Sends the item's id and its current isHasZan flag to onStateChanged; the item's own fields are
 * left unchanged, and without a callback the tap is ignored.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MagazinePhotoZanClickListener implements View.OnClickListener
{
    final MagazinePhotoAdapter adapter;
    
    final DataItem item;
    
    MagazinePhotoZanClickListener(MagazinePhotoAdapter adapter, DataItem item)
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
