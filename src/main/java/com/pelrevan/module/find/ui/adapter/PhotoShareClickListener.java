/*
 * Share tap handler for PhotoAdapter rows. The bitmap is taken from the cover view as displayed at
 * click time, and null is sent when the view has no drawable.
 */
package com.pelrevan.module.find.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class PhotoShareClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final PhotoViewHolder holder;
    final DataItem item;

    PhotoShareClickListener(PhotoAdapter adapter, PhotoViewHolder holder, DataItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no callback the tap does nothing.
        if (adapter.listener != null) {
            BitmapDrawable drawable = (BitmapDrawable) holder.coverView.getDrawable();
            adapter.listener.onImageLoaded(item, drawable == null ? null : drawable.getBitmap());
        }
    }
}
