/*
 * Handles a tap on the question list header's ask icon by passing the ask string id to the
 * fragment's initFragment.
 */
package com.pelrevan.module.mine.ui.question;

import android.view.View;

import com.pelrevan.R;

class AskClickListener implements View.OnClickListener {

    final MineQuestionFragment fragment;

    AskClickListener(MineQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initFragment(R.string.ask);
    }
}
