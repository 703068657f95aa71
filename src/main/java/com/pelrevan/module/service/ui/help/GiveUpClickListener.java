/*
 * Confirms giving up by calling popFragments(2), two levels rather than the single level the other
 * back handlers pop.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

class GiveUpClickListener implements View.OnClickListener {
    final ExamFragment fragment;

    GiveUpClickListener(ExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popFragments(2);
    }
}
