/*
 * Handles the submit button of the evaluation dialog that TestReportCallback opens. Depending on
 * the warning type kept in that callback, it either closes the service overlay or starts a new
 * test through ServiceFragment.
 */
package com.pelrevan.module.home.ui.advice;

import android.content.DialogInterface;

import com.pelrevan.frame.ui.widget.EvaluateCallback;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.service.ui.cloud.CloudEvaluation;

class ReportDialogListener implements EvaluateCallback {

    final TestReportCallback parent;

    final CloudEvaluation result;

    ReportDialogListener(TestReportCallback parent, CloudEvaluation result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onCollect(DialogInterface dialog) {

    }

    @Override
    public void onSubmit(DialogInterface dialog, int which) {
        dialog.cancel();
        // parent.type is the value WarningTypeCallback received. Any value other than 0 to 3 only
        // cancels the dialog.
        switch (parent.type) {
            case 0:
                ((MainActivity)parent.fragment.getActivity()).setServiceVisible(false);
                break;
            case 1: {
                // For type 1 the report's group decides: group 2 starts a random test, any other
                // group starts the default test.
                if(result.getGroupId() == 2){
                    parent.fragment.requestRandomTest();
                }else{
                    parent.fragment.requestDefaultTest();
                }
            }
            break;
            case 2:
                parent.fragment.requestRandomTest();
                break;
            case 3:
                parent.fragment.requestDefaultTest();
                break;
        }
    }
}
