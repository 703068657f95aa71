/*
 * Share click handler that passes the item and the bitmap now shown in the holder's photo view to
 * onImageLoaded, but only if a callback is set.
 */
package com.pelrevan.module.find.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MagazinePhotoShareClickListener implements View.OnClickListener
{
    final MagazinePhotoAdapter adapter;
    
    final MagazinePhotoHolder holder;
    
    final DataItem item;
    
    MagazinePhotoShareClickListener(MagazinePhotoAdapter adapter, MagazinePhotoHolder holder, DataItem item)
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
            // The cast expects a BitmapDrawable or nothing; with no drawable in the view, the
            // callback receives a null bitmap.
            BitmapDrawable drawable = (BitmapDrawable)holder.photoView.getDrawable();
            adapter.listener.onImageLoaded(item, drawable == null ? null : drawable.getBitmap());
        }
    }
}
