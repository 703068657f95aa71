/*
 * Caches one vote row's cover, text views and tappable vote view so VoteAdapter looks them up once
 * per inflated row.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class VoteHolder {
	final VoteAdapter adapter;

    VoteHolder(VoteAdapter adapter){
        this.adapter = adapter;
    }

	ImageView coverIv;
	TextView titleTv;
	TextView summaryTv;
	TextView timeTv;
	TextView totalTv;
	View voteTv;
}
