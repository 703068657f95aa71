/*
 * Reports a tapped photo cell to the adapter's callback by passing that cell's Smile picture path,
 * without the host prefix used for display. The callback is read at click time, and the click is
 * ignored while it is null.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.view.View;

import com.pelrevan.module.mine.model.Smile;

class ItemClickListener implements View.OnClickListener {
    final Smile item;
    final PhotoGridAdapter outer;

    ItemClickListener(PhotoGridAdapter outer, Smile item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (null != outer.listener) {
            outer.listener.onResult(item.getPic());
        }
    }
}
