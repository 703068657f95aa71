/*
 * Forwards clicks on the title bar's center button to BaseActivity.onCenterButtonClick, which
 * passes them to a current BaseFragment.
 */
package com.pelrevan.frame.ui.base;

import android.view.View;

class CenterButtonListener implements View.OnClickListener {
    final BaseActivity activity;

    CenterButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCenterButtonClick();
    }
}
