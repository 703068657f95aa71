package com.pelrevan.module.find.ui.pressure;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls closeInput on PressureFragment for each touch on the view it is attached to, and never
 * consumes the touch.
 */
final class PressureTouchListener implements View.OnTouchListener {
    final PressureFragment fragment;

    PressureTouchListener(PressureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.closeInput();
        return false;
    }
}
