/*
 * Handles the reply to RelaxEvaluateFragment's evaluate request. The dialog is closed in both
 * outcomes, a failure shows the server text, and the success toast appears only when the data is
 * Boolean true.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class EvaluateCallback implements ResponseCallback {
    final RelaxEvaluateFragment owner;

    EvaluateCallback(RelaxEvaluateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        owner.dismissProgressDialog();
        owner.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        owner.dismissProgressDialog();
        // Null and false both count as an error; the cast expects a Boolean payload.
        if (null == data || false == (boolean) data) {
            owner.showToast(R.string.unknow_error);
            return;
        }
        owner.showToast(R.string.evaluate_successful);
    }
}
