/*
 * Handles a tap on the last guide page by setting RESULT_OK and finishing the activity, which
 * returns that result to the activity that started it for a result.
 */
package com.pelrevan.module.welcome.ui.activity;

import android.app.Activity;
import android.view.View;

class NavigationFinishListener implements View.OnClickListener {
    final NavigationActivity activity;

    NavigationFinishListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
