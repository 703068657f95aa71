/*
 * Closes showConfirmDialog's popup when its cancel button is clicked, without calling the caller's
 * listener.
 */
package com.pelrevan.frame.ui.base;

import android.view.View;
import android.widget.PopupWindow;

class DismissListener implements View.OnClickListener {
    final BaseActivity activity;
    final PopupWindow window;

    DismissListener(BaseActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
