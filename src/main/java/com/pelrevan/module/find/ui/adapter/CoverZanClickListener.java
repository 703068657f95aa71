/*
 * Reports a zan tap by passing the item's id and its current isHasZan flag to onStateChanged; the
 * item is not changed here, and nothing happens without a callback.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class CoverZanClickListener implements View.OnClickListener
{
    final PressurePhotoAdapter adapter;
    
    final DataItem item;
    
    CoverZanClickListener(PressurePhotoAdapter adapter, DataItem item)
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
