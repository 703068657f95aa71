/*
 * Share click handler that passes the item and the bitmap currently shown in the holder's photo
 * view to the adapter's onImageLoaded callback.
 */
package com.pelrevan.module.find.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class CoverShareClickListener implements View.OnClickListener
{
    final PressurePhotoAdapter adapter;
    
    final CoverViewHolder holder;
    
    final DataItem item;
    
    CoverShareClickListener(PressurePhotoAdapter adapter, CoverViewHolder holder, DataItem item)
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
            // The cast expects a BitmapDrawable or no drawable at all; when the photo view holds
            // no drawable, a null bitmap is passed on.
            BitmapDrawable drawable = (BitmapDrawable)holder.photoView.getDrawable();
            adapter.listener.onImageLoaded(item, drawable == null ? null : drawable.getBitmap());
        }
    }
}
