/*
 * Handles the reply to FindActivity's relax intro request. It dismisses the dialog, then shows the
 * failure message, or an unknown-error toast for a result that is not RelaxData, and otherwise
 * opens FindRelaxActivity.
 */
package com.pelrevan.module.find.ui.activity;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.find.model.RelaxData;

class FindRequestCallback implements ResponseCallback {

    final FindActivity activity;

    final int requestType;

    FindRequestCallback(final FindActivity activity, final int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }


    @Override
    public void onFailure(int code, String message) {
        activity.dismissProgressDialog();
        activity.showToastText(message);
    }

    @Override
    public void onSuccess(Object data) {
        activity.dismissProgressDialog();
        if (null == data || !(data instanceof RelaxData)) {
            activity.showToast(R.string.unknow_error);
        } else {
            // Type 3 (training) keeps the previous ventData and opens the music page. Every other
            // type stores the new data and opens the intro page.
            if (requestType != 3) {
                FindRelaxActivity.ventData = (RelaxData) data;
            }
            activity.startActivity(FindRelaxActivity.createIntent(activity, FindRelaxActivity.class, requestType == 3 ? R.string.vent_music : R.string.vent_intro));
        }
    }
}
