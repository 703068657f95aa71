/*
 * Runs when the waiting dialog is cancelled: it cancels the dialog, then cancels the ServerRequest
 * requests filed under the activity's localClassName.
 */
package com.pelrevan.frame.ui.base;

import android.content.DialogInterface;

import com.pelrevan.frame.app.App;
import com.pelrevan.frame.net.ServerRequest;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    DialogCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.cancel();
        ServerRequest.getInstance(App.getAppContext()).cancelRequests(activity.localClassName);
    }
}
