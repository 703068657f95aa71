/*
 * Caches one topic row's avatar, nickname, time, title, summary, cover, zan and comment views so
 * TopicListAdapter refills them on each bind.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicHolder {
	final TopicListAdapter adapter;

    TopicHolder(TopicListAdapter adapter){
        this.adapter = adapter;
    }

	ImageView headIv;
	TextView nickTv;
	TextView timeTv;
	TextView titleTv;
	TextView summaryTv;
	ImageView coverIv;
	TextView zanTv;
	TextView commentTv;
}
