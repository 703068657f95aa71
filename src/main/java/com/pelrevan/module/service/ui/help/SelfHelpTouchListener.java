/*
 * Any touch on the fragment's root view closes the input. Returning false leaves the event
 * unconsumed, so other handlers still receive it.
 */
package com.pelrevan.module.service.ui.help;

import android.view.MotionEvent;
import android.view.View;

class SelfHelpTouchListener implements View.OnTouchListener {
    final ServiceSelfFragment fragment;

    SelfHelpTouchListener(ServiceSelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.closeInput();
        return false;
    }
}
