/*
 * Click handler bound to one data item that reports the item's content through onResult when the
 * adapter's callback is set; without a callback the click does nothing.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class CoverItemClickListener implements View.OnClickListener
{
    final PressurePhotoAdapter adapter;
    
    final DataItem item;
    
    CoverItemClickListener(PressurePhotoAdapter adapter, DataItem item)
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
