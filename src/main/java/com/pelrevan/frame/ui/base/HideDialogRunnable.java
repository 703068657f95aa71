/*
 * Posted by dismissProgressDialog so that WaitingDialog.dismissWaiting runs on the handler's
 * thread, not the caller's.
 */
package com.pelrevan.frame.ui.base;

import com.pelrevan.frame.ui.widget.WaitingDialog;

class HideDialogRunnable implements Runnable {
    final BaseActivity activity;

    HideDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WaitingDialog.dismissWaiting();
    }
}
