/*
 * Handles the reply to the collect request sent from the rating dialog; both outcomes dismiss the
 * progress dialog first and then report through a toast.
 */
package com.pelrevan.module.find.ui.testing;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class CollectCallback implements ResponseCallback {
    final ScoreDialogListener parent;

    CollectCallback(ScoreDialogListener listener) {
        parent = listener;
    }

    @Override
    public void onFailure(int code, String msg) {
        parent.fragment.dismissProgressDialog();
        parent.fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object dataResult) {
        parent.fragment.dismissProgressDialog();
        // Null counts as failure, so only a Boolean true shows the success message.
        boolean collected = dataResult != null && true == (boolean) dataResult;
        parent.fragment.showToast(collected ? R.string.collect_successful : R.string.unknow_error);
    }

}
