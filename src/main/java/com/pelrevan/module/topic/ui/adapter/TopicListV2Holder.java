/*
 * Holds the four text views of a TopicListV2Adapter row so they are found once per inflated row.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.widget.TextView;

final class TopicListV2Holder {
	final TopicListV2Adapter adapter;

    TopicListV2Holder(TopicListV2Adapter adapter){
        this.adapter = adapter;
    }

	TextView titleTv;
	TextView summaryTv;
	TextView zanTv;
	TextView commentTv;
}
