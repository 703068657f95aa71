/*
 * Connects the rating dialog shown after a mode-0 submit to the server, either collecting the
 * paper or sending a grade for the result, each behind a waiting dialog that the matching callback
 * dismisses.
 */
package com.pelrevan.module.find.ui.testing;

import android.content.DialogInterface;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.EvaluateCallback;
import com.pelrevan.module.find.model.FindTestingAuth;

/**
 * 提交结果
 *
 */

class ScoreDialogListener implements EvaluateCallback {
    final PaperFragment fragment;
    final String resultId;

    ScoreDialogListener(final PaperFragment fragment, final String resultId) {
        this.fragment = fragment;
        this.resultId = resultId;
    }

    @Override
    public void onCollect(DialogInterface dialogInterface) {
        fragment.showWaitingDialog();
        // Collecting uses the paper id from args[0], not resultId.
        new FindTestingAuth(fragment.title, fragment.activity).collect(Long.parseLong(fragment.args[0]), new CollectCallback(this));
    }

    @Override
    public void onSubmit(DialogInterface dialogInterface, int grade) {
        // A grade of -1 means none was chosen, so nothing is sent.
        if (grade == -1) {
            fragment.showToast(R.string.no_grade);
        } else {
            fragment.showWaitingDialog();
            // The dialog is passed along so ScoreCallback can cancel it once the grade is
            // accepted.
            new FindTestingAuth(fragment.title, fragment.activity).evaluate(resultId, grade, new ScoreCallback(this, dialogInterface));
        }
    }
}
