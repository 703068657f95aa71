/*
 * Keeps the four TextViews of one question row so a recycled row skips the findViewById lookups.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.widget.TextView;

final class QuestionHolder {
    final QuestionAdapter adapter;
    TextView dayText;
    TextView monthText;
    TextView titleText;
    TextView contentText;

    QuestionHolder(QuestionAdapter adapter) {
        this.adapter = adapter;
    }
}
