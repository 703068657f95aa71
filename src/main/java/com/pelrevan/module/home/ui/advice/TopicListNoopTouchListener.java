/*
 * Returns false for every event, so touches on the fragment's root view are left unconsumed.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.MotionEvent;
import android.view.View;

class TopicListNoopTouchListener implements View.OnTouchListener {

    final TopicListFragment listFragment;

    TopicListNoopTouchListener(TopicListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
