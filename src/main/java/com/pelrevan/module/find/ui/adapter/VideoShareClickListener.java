/*
 * Share tap handler for VideoAdapter rows. It sends the item with the cover bitmap as shown at tap
 * time, or null when the cover has no drawable.
 */
package com.pelrevan.module.find.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class VideoShareClickListener implements View.OnClickListener {

    final VideoAdapter adapter;
    final VideoViewHolder holder;
    final DataItem item;

    VideoShareClickListener(VideoAdapter adapter, VideoViewHolder holder, DataItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null callback makes the tap a no-op.
        if (adapter.listener != null) {
            BitmapDrawable drawable = (BitmapDrawable) holder.coverView.getDrawable();
            adapter.listener.onImageLoaded(item, drawable == null ? null : drawable.getBitmap());
        }
    }
}
