/*
 * Routes left title-bar button clicks to onLeftButtonClick, which goes to a current BaseFragment
 * or pops one fragment.
 */
package com.pelrevan.frame.ui.base;

import android.view.View;

class LeftButtonListener implements View.OnClickListener {
    final BaseActivity activity;

    LeftButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLeftButtonClick();
    }
}
