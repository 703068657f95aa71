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
    final String score;

    ScoreDialogListener(final PaperFragment fragment, final String score) {
        this.fragment = fragment;
        this.score = score;
    }

    @Override
    public void onCollect(DialogInterface dialogInterface) {
        fragment.loadMore();
        // The collect request uses the same group id taken from args[0].
        new FindTestingAuth(fragment.title, fragment.activity).collect(Long.parseLong(fragment.args[0]), new CollectCallback(this));
    }

    @Override
    public void onSubmit(DialogInterface dialogInterface, int flag) {
        // A flag of -1 means no grade was chosen, so nothing is sent.
        if (flag == -1) {
            fragment.showFormatted(R.string.no_grade);
        } else {
            fragment.loadMore();
            new FindTestingAuth(fragment.title, fragment.activity).evaluate(score, flag, new ScoreCallback(this, dialogInterface));
        }
    }
}
