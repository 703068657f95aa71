package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

/**
 * Reports the tapped item's file to the callback, matching the files that selectByFile expects.
 */
class MediaItemClickListener implements View.OnClickListener {

    final MediaAdapter adapter;
    final DataItem item;

    MediaItemClickListener(MediaAdapter adapter, DataItem item) {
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
