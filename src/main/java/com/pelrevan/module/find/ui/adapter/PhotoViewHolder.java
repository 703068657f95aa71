/*
 * Caches the five views of a PhotoAdapter row, stored as the row's tag so recycled rows skip
 * lookups.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PhotoViewHolder {
    final PhotoAdapter adapter;
    TextView titleView;
    ImageView coverView;
    View zanView;
    TextView zanCountView;
    View shareView;

    PhotoViewHolder(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

}
