/*
 * Zan tap handler for a MediaAdapter row. It reports the item id and current isHasZan value to the
 * callback and changes nothing itself.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MediaZanClickListener implements View.OnClickListener {

    final MediaAdapter adapter;
    final DataItem item;

    MediaZanClickListener(MediaAdapter adapter, DataItem item) {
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
