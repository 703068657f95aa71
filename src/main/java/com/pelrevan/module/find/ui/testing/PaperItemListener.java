/*
 * Moves PaperFragment to the next question when the adapter reports a non-null option with checked
 * false; past the last question the range check in showCurrentQuestion keeps the screen unchanged.
 */
package com.pelrevan.module.find.ui.testing;

import com.pelrevan.module.common.model.VoteOption;
import com.pelrevan.module.find.ui.adapter.OnOptionSelectedListener;

class PaperItemListener implements OnOptionSelectedListener {
    final PaperFragment fragment;

    PaperItemListener(PaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(VoteOption option, boolean checked) {
        // 选中后跳到下一题
        if (null != option && !checked) {
            fragment.currentIndex++;
            fragment.showCurrentQuestion();
        }
    }
}
