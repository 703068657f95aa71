/*
 * Share click handler that passes the item and the bitmap shown in the holder's cover view, not a
 * photo view, to onImageLoaded when a callback is set.
 */
package com.pelrevan.module.find.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class SelectableMediaShareClickListener implements View.OnClickListener
{
    final SelectableMediaAdapter adapter;
    
    final SelectableMediaHolder holder;
    
    final DataItem item;
    
    SelectableMediaShareClickListener(SelectableMediaAdapter adapter, SelectableMediaHolder holder, DataItem item)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null)
        {
            // The cast expects a BitmapDrawable or nothing; if the cover view has no drawable, a
            // null bitmap is sent.
            BitmapDrawable drawable = (BitmapDrawable)holder.coverView.getDrawable();
            adapter.listener.onImageLoaded(item, drawable == null ? null : drawable.getBitmap());
        }
    }
}
