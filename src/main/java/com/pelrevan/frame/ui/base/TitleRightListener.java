/*
 * Routes clicks on the right title text to onTitleRightClick, which reaches the current fragment
 * only if it is a BaseFragment.
 */
package com.pelrevan.frame.ui.base;

import android.view.View;

class TitleRightListener implements View.OnClickListener {
    final BaseActivity activity;

    TitleRightListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTitleRightClick();
    }
}
