/*
 * Returns false for every event, so it never consumes touches on the tab fragment's root view.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.MotionEvent;
import android.view.View;

class TopicTabNoopTouchListener implements View.OnTouchListener {

    final TopicTabFragment tabFragment;

    TopicTabNoopTouchListener(TopicTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
