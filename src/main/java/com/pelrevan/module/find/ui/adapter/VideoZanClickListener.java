/*
 * Zan tap handler for VideoAdapter rows. It passes the item id and current isHasZan value to
 * onStateChanged without changing the item.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class VideoZanClickListener implements View.OnClickListener {

    final VideoAdapter adapter;
    final DataItem item;

    VideoZanClickListener(VideoAdapter adapter, DataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onStateChanged(item.getId(), item.isHasZan());
        }
    }
}
