/*
 * Carries the arguments of showProgressDialog to the handler, so that WaitingDialog.showWaiting
 * runs there with the activity, title, cancel flag and listener captured at call time.
 */
package com.pelrevan.frame.ui.base;

import android.content.DialogInterface;

import com.pelrevan.frame.ui.widget.WaitingDialog;

class ShowDialogRunnable implements Runnable {
    final BaseActivity activity;
    final String title;
    final boolean cancelable;
    final DialogInterface.OnCancelListener listener;

    ShowDialogRunnable(BaseActivity activity, String title, boolean cancelable, DialogInterface.OnCancelListener listener) {
        this.activity = activity;
        this.title = title;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener may be null, which is what showProgressDialogRes passes.
        WaitingDialog.showWaiting(activity, title, cancelable, listener);
    }
}
