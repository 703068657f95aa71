/*
 * Share tap handler for a MediaListAdapter row. On click it reads the cover's current drawable as
 * a BitmapDrawable and hands the item, with that bitmap, to the adapter's listener.
 */
package com.pelrevan.module.find.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MediaListShareClickListener implements View.OnClickListener {

    final MediaListAdapter adapter;
    final MediaListHolder holder;
    final DataItem item;

    MediaListShareClickListener(MediaListAdapter adapter, MediaListHolder holder, DataItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            BitmapDrawable drawable = (BitmapDrawable) holder.coverView.getDrawable();
            // A cover with no drawable yet gives a null bitmap; the callback still runs.
            adapter.listener.onImageLoaded(item, drawable == null ? null : drawable.getBitmap());
        }
    }
}
