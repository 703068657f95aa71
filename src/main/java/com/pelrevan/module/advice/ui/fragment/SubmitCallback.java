/*
 * Handles the reply to AskFragment's submission. Both outcomes dismiss the progress dialog; a
 * non-null result shows a success toast, sets InfoFragment.refreshNeeded and pops one fragment,
 * while null shows a generic error.
 */
package com.pelrevan.module.advice.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class SubmitCallback implements ResponseCallback {
    final AskFragment fragment;

    SubmitCallback(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String tipNormal) {
        fragment.dismissProgressDialog();
        fragment.showToastText(tipNormal);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgressDialog();

        // Any non-null value counts as success, and its content is not inspected.
        if (data != null) {
            fragment.showToastText("提交成功");

            // Flags InfoFragment to reload its question list from page 1 next time it runs
            // showFragment.
            InfoFragment.refreshNeeded = true;
            fragment.popFragments(1);

        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
