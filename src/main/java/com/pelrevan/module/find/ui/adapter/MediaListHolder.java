/*
 * Keeps a row's title, cover, play, zan, zan-count and share views together with the owning
 * MediaListAdapter; MediaListShareClickListener reads its coverView.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MediaListHolder {
    final MediaListAdapter adapter;
    TextView titleView;
    ImageView coverView;
    View playView;
    View zanView;
    TextView zanCountView;
    View shareView;

    MediaListHolder(MediaListAdapter adapter) {
        this.adapter = adapter;
    }

}
