package com.pelrevan.module.advice.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the root view calls closeInput; returning false lets the touch carry on to child
 * views.
 */
class TouchHideListener implements View.OnTouchListener {
    final InfoFragment fragment;

    TouchHideListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.closeInput();
        return false;
    }
}
