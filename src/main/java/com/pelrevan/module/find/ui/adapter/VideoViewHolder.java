/*
 * Caches one VideoAdapter row's views, including the VideoView whose size and background are set
 * once at inflation and kept across reuse.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

final class VideoViewHolder {
    final VideoAdapter adapter;
    TextView titleView;
    ImageView coverView;
    VideoView videoView;
    View playView;
    View zanView;
    TextView zanCountView;
    View shareView;

    VideoViewHolder(VideoAdapter adapter) {
        this.adapter = adapter;
    }

}
