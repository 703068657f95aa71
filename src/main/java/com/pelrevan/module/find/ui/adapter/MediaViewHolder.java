/*
 * Caches the views of one MediaAdapter row and is kept as the view tag. MediaShareClickListener
 * reads its coverView when share is tapped.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MediaViewHolder {
    final MediaAdapter adapter;
    TextView titleView;
    ImageView coverView;
    View playView;
    View zanView;
    TextView zanCountView;
    View shareView;

    MediaViewHolder(MediaAdapter adapter) {
        this.adapter = adapter;
    }

}
