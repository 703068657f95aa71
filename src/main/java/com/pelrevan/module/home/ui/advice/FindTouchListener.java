package com.pelrevan.module.home.ui.advice;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls closeInput on every touch and returns false, so the touch still reaches other handlers.
 */
class FindTouchListener implements View.OnTouchListener {
    final FindFragment owner;

    FindTouchListener(FindFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.closeInput();
        return false;
    }
}
