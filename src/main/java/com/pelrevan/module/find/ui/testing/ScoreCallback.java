/*
 * Handles the reply to sending a grade for a paper result.
 */
package com.pelrevan.module.find.ui.testing;

import android.content.DialogInterface;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * 打分回调
 *
 */

class ScoreCallback implements ResponseCallback {

    final DialogInterface dialog;
    final ScoreDialogListener parent;

    ScoreCallback(final ScoreDialogListener parent, final DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code, String msg) {
        parent.fragment.dismissProgressDialog();
        parent.fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object dataResult) {
        parent.fragment.dismissProgressDialog();
        // Only a non-null Boolean true counts as success; the rating dialog is then cancelled and
        // one fragment popped. On false or null the dialog stays open so another grade can be
        // sent.
        boolean isSuccess = dataResult != null && true == (boolean) dataResult;
        if (isSuccess) {
            parent.fragment.showToast(R.string.evaluate_successful);
            dialog.cancel();
            parent.fragment.popFragments(1);
        } else {
            parent.fragment.showToast(R.string.unknow_error);
        }
    }

}
