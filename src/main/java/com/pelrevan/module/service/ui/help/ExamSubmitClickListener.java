package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.service.ui.cloud.ServiceAuth;

/**
 * Submits the exam when exactly two arguments are present; otherwise the click does nothing.
 */
class ExamSubmitClickListener implements View.OnClickListener {
    final ExamFragment fragment;

    ExamSubmitClickListener(ExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.hasArgs && fragment.args.length == 2) {
            // Set before the request so onBackPressed() and onLeftButtonClick() stop offering give-up until the
            // callback clears it.
            fragment.submitting = true;
            fragment.titleView.setText(R.string.exam_analysis);
            new ServiceAuth(fragment.title, fragment.activity).submitExam(fragment.args[0], fragment.args[1], new ExamSubmitCallback(this));
        }
    }
}
