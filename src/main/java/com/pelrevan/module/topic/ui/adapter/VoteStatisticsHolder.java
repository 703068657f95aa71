/*
 * Caches the label, selection mark, percentage text and progress bar of one VoteStatisticsAdapter
 * row so they are found once per inflated row.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

final class VoteStatisticsHolder {
	final VoteStatisticsAdapter adapter;

    VoteStatisticsHolder(VoteStatisticsAdapter adapter){
        this.adapter = adapter;
    }

	TextView optionTv;
	View optionIv;
	TextView percentTv;
	ProgressBar percentPb;
}
