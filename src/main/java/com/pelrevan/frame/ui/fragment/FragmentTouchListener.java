/*
 * Closes the soft keyboard on any touch of a fragment's root view and returns true, consuming the
 * event.
 */
package com.pelrevan.frame.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {

    final BaseFragment fragment;

    FragmentTouchListener(BaseFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.closeInput();
        return true;
    }
}
