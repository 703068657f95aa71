/*
 * Turns the evaluation returned by ServiceAuth into dialog text and opens the evaluation dialog;
 * type keeps the warning type so ReportDialogListener can choose its next step. It closes the
 * waiting dialog that WarningTypeCallback left open.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.frame.ui.widget.EvaluateDialog;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.service.ui.cloud.CloudEvaluation;

import java.util.Map;

class TestReportCallback implements ResponseCallback {

    final ServiceFragment fragment;

    final int type;

    TestReportCallback(ServiceFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dismissProgressDialog();
        ((MainActivity)fragment.getActivity()).setServiceVisible(false);
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgressDialog();
        if(data != null) {
            CloudEvaluation result = (CloudEvaluation) data;
            // The text is the content followed by one line per description entry, in the map's own
            // iteration order; content "A" with {"x"="y"} gives "A\nx:y".
            StringBuilder message = new StringBuilder(result.getContent());
            Map<String, String> desMap = result.getResultDesMap();
            if(desMap != null){
                for(String key: desMap.keySet()){
                    message.append("\n").append(key).append(":").append(desMap.get(key));
                }
            }
            // The result is handed to the listener so that type 1 can read its group id later.
            new EvaluateDialog(fragment.activity).showEvaluate(1, message.toString(), new ReportDialogListener(this, result));
        }else{
            ((MainActivity)fragment.getActivity()).setServiceVisible(false);
            fragment.showToast(R.string.never_test);
        }
    }
}
