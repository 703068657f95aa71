/*
 * Caches one comment row's avatar, nickname, text and divider views so CommentListAdapter looks
 * them up only when the row is inflated.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentHolder {
	final CommentListAdapter adapter;

    CommentHolder(CommentListAdapter adapter){
        this.adapter = adapter;
    }

	ImageView headIv;
	TextView nickTv;
	TextView commentTv;

	View dividerV;
}
