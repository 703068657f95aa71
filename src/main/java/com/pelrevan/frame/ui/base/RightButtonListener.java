/*
 * Routes right title-bar button clicks to onRightButtonClick, which reaches the current fragment
 * only if it is a BaseFragment.
 */
package com.pelrevan.frame.ui.base;

import android.view.View;

class RightButtonListener implements View.OnClickListener {
    final BaseActivity activity;

    RightButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRightButtonClick();
    }
}
