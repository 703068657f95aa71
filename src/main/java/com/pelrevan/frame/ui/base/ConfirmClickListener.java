/*
 * Handles the confirm button of showConfirmDialog's popup by closing the popup and then calling
 * the caller's listener with the clicked view.
 */
package com.pelrevan.frame.ui.base;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final PopupWindow window;
    final View.OnClickListener listener;

    ConfirmClickListener(BaseActivity activity, PopupWindow window, View.OnClickListener listener) {
        this.activity = activity;
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        // A null listener makes confirm behave like cancel.
        if (this.listener != null) {
            listener.onClick(v);
        }
    }
}
