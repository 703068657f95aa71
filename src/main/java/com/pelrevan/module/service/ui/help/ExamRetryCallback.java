/*
 * Handles the warning response requested from the exam-result dialog. Both outcomes dismiss the
 * waiting dialog first. A non-null success value is cast to Integer and handed to startByMode,
 * while a failure or a null value only shows a toast.
 */
package com.pelrevan.module.service.ui.help;

import android.content.DialogInterface;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class ExamRetryCallback implements ResponseCallback {
    final ExamResultDialogListener listener;
    final DialogInterface dialog;

    ExamRetryCallback(ExamResultDialogListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.fragment.dismissProgressDialog();
        listener.fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object o) {
        listener.fragment.dismissProgressDialog();
        if (o != null) {
            dialog.cancel();
            // The value must be an Integer. For example, 0 starts a random question, 2 a random
            // paper, and 1 or 3 the fixed question.
            listener.fragment.startByMode((Integer) o);
        } else
            listener.fragment.showToast(R.string.unknow_error);
    }
}
