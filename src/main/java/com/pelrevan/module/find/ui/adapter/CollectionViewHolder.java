/*
 * Caches the seven row views that CollectionAdapter.getView looks up once per inflated row. The
 * holder is kept as the view tag, so recycled rows rebind without new lookups.
 */
package com.pelrevan.module.find.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectionViewHolder {
    final CollectionAdapter adapter;
    TextView titleView;
    TextView summaryView;
    ImageView coverView;
    TextView timeView;
    TextView percentView;
    TextView zanCountView;
    TextView dateView;

    CollectionViewHolder(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

}
