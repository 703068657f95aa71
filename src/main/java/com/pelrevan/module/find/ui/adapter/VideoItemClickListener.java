/*
 * Cover tap handler for VideoAdapter rows. It reports the item's file string, not its background,
 * to onResult when a callback is set.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class VideoItemClickListener implements View.OnClickListener {

    final VideoAdapter adapter;
    final DataItem item;

    VideoItemClickListener(VideoAdapter adapter, DataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onResult(item.getFile());
        }
    }
}
