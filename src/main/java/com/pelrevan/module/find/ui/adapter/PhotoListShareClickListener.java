/*
 * Share click handler that passes the item and the bitmap displayed in the holder's photo view to
 * onImageLoaded, and only when the adapter has a callback.
 */
package com.pelrevan.module.find.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class PhotoListShareClickListener implements View.OnClickListener
{
    final PhotoListAdapter adapter;
    
    final PhotoListHolder holder;
    
    final DataItem item;
    
    PhotoListShareClickListener(PhotoListAdapter adapter, PhotoListHolder holder, DataItem item)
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
            // The cast expects a BitmapDrawable or no drawable; an empty photo view makes the
            // callback receive a null bitmap.
            BitmapDrawable drawable = (BitmapDrawable)holder.photoView.getDrawable();
            adapter.listener.onImageLoaded(item, drawable == null ? null : drawable.getBitmap());
        }
    }
}
