/*
 * Runs SixFragment.closeInput on every touch of its root view and returns false, leaving the touch
 * unconsumed for normal handling.
 */
package com.pelrevan.module.find.ui.testing;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final SixFragment fragment;

    TouchListener(final SixFragment sixFragment) {
        fragment = sixFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.closeInput();
        return false;
    }
}
