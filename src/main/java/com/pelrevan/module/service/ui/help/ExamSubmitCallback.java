/*
 * Finishes an exam submit. Both outcomes clear submitting, so give-up is offered again. A non-null
 * success sets the exam_ok title and opens the result dialog. A failure or null result sets the
 * submit_retry title so the user can submit again.
 */
package com.pelrevan.module.service.ui.help;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.service.ui.cloud.CloudEvaluation;

class ExamSubmitCallback implements ResponseCallback {
    final ExamSubmitClickListener listener;

    ExamSubmitCallback(ExamSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.fragment.submitting = false;
        listener.fragment.showToastText(msg);
        listener.fragment.titleView.setText(R.string.submit_retry);
    }

    @Override
    public void onSuccess(Object o) {
        listener.fragment.submitting = false;
        if (o != null) {
            listener.fragment.titleView.setText(R.string.exam_ok);
            // The success value must be a CloudEvaluation, which showResult turns into the dialog
            // text.
            listener.fragment.showResult((CloudEvaluation) o);
        } else {
            listener.fragment.showToast(R.string.unknow_error);
            listener.fragment.titleView.setText(R.string.submit_retry);
        }
    }
}
