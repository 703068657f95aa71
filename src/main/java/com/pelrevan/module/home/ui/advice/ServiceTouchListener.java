/*
 * Hides the soft keyboard whenever the service panel is touched.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.MotionEvent;
import android.view.View;

class ServiceTouchListener implements View.OnTouchListener {

    final ServiceFragment fragment;

    ServiceTouchListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.closeInput();
        // Returning false leaves the event unconsumed, so the panel's other handlers still receive
        // it.
        return false;
    }
}
