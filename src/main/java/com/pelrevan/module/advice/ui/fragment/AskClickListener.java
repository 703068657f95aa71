/*
 * A click opens the ask screen through initFragment with guider_ask, passing the selected advice's
 * guider id as a one-element string array.
 */
package com.pelrevan.module.advice.ui.fragment;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.home.ui.advice.AdviceFragment;

class AskClickListener implements View.OnClickListener {
    final InfoFragment fragment;

    AskClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initFragment(R.string.guider_ask,
                new String[]{String.valueOf(AdviceFragment.selectedAdvice.getGuiderId())});
    }
}
