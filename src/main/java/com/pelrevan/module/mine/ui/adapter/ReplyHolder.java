/*
 * Keeps the time and content TextViews of one reply row, found once when the row is inflated.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.widget.TextView;

final class ReplyHolder {
    final ReplyAdapter adapter;
    TextView timeText;
    TextView contentText;

    ReplyHolder(ReplyAdapter adapter) {
        this.adapter = adapter;
    }
}
