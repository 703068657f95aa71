/*
 * Cover tap handler for PhotoAdapter rows. It passes the item's background path to onResult
 * without the host prefix the adapter adds for display.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class PhotoItemClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final DataItem item;

    PhotoItemClickListener(PhotoAdapter adapter, DataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onResult(item.getBackground());
        }
    }
}
