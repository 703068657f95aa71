/*
 * Caches the three views of one comment row so CommentAdapter.getView can reuse them without
 * lookups.
 */
package com.pelrevan.module.advice.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能描述:评论Holder
 */
final class CommentViewHolder {

    final CommentAdapter adapter;

    ImageView headView;
    TextView nickView;
    TextView commentView;

    CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
