/*
 * Acts on the confirm button of the exam-result dialog, using the evaluation's result code. Code 0
 * asks the server for a warning and lets ExamRetryCallback choose a mode, unless the first
 * fragment argument is "2", in which case it starts a random paper directly. Code 1 starts a
 * random question and code 2 a random paper. Any other code only closes the dialog.
 */
package com.pelrevan.module.service.ui.help;

import android.content.DialogInterface;

import com.pelrevan.frame.ui.widget.EvaluateCallback;
import com.pelrevan.module.service.ui.cloud.CloudEvaluation;
import com.pelrevan.module.service.ui.cloud.ServiceAuth;

class ExamResultDialogListener implements EvaluateCallback {
    final ExamFragment fragment;
    final CloudEvaluation result;

    ExamResultDialogListener(ExamFragment fragment, CloudEvaluation result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onCollect(DialogInterface dialog) {

    }

    @Override
    public void onSubmit(DialogInterface dialog, int which) {
        dialog.cancel();
        int type = result.getResultCode();
        if (type == 0) {
            // Calling equals on the literal "2" means a null first argument falls through to the
            // server request.
            if (!"2".equals(fragment.args[0])) {
                fragment.showWaitingDialog();
                // The dialog is passed along so the retry callback can cancel it once a mode
                // arrives.
                new ServiceAuth(fragment.title, fragment.activity).getWarning(new ExamRetryCallback(this, dialog));
            } else {
                fragment.startRandomPaper();
            }
        }
        if (type == 1) {
            dialog.cancel();
            fragment.startRandomQuestion();
        }
        if (type == 2) {
            dialog.cancel();
            fragment.startRandomPaper();
        }
    }
}
