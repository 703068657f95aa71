/*
 * Zan tap handler for PhotoAdapter rows. It sends the item id and its current isHasZan value to
 * onStateChanged and leaves the item unchanged.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class PhotoZanClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final DataItem item;

    PhotoZanClickListener(PhotoAdapter adapter, DataItem item) {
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
