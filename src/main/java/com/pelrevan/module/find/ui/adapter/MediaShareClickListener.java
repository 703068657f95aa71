/*
 * Share tap handler for a MediaAdapter row. It reads the cover image at click time, so the bitmap
 * matches whatever the recycled row shows then.
 */
package com.pelrevan.module.find.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MediaShareClickListener implements View.OnClickListener {

    final MediaAdapter adapter;
    final MediaViewHolder holder;
    final DataItem item;

    MediaShareClickListener(MediaAdapter adapter, MediaViewHolder holder, DataItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when the adapter was built with a null callback.
        if (adapter.listener != null) {
            BitmapDrawable drawable = (BitmapDrawable) holder.coverView.getDrawable();
            adapter.listener.onImageLoaded(item, drawable == null ? null : drawable.getBitmap());
        }
    }
}
