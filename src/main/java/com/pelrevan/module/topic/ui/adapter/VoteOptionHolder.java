/*
 * Holds the label and mark views of one VoteOptionAdapter row, found once per inflated row.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class VoteOptionHolder {
	final VoteOptionAdapter adapter;

    VoteOptionHolder(VoteOptionAdapter adapter){
        this.adapter = adapter;
    }

	TextView optionTv;
	View optionIv;
}
