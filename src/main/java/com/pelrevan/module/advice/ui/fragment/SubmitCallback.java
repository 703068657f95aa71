package com.pelrevan.module.advice.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * Handles the question submit result for AskFragment.
 */
class SubmitCallback implements ResponseCallback {
    final AskFragment fragment;

    SubmitCallback(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String tipNormal) {
        // The host is finished on both paths before any message is shown.
        fragment.finishHost();
        fragment.showFormatted(tipNormal);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.finishHost();

        if (data != null) {
            fragment.showFormatted("提交成功");

            // Flags InfoFragment to reload its question list from page 1 next time it runs
            // initData.
            InfoFragment.refreshNeeded = true;
            fragment.handleEvent(1);

        } else {
            fragment.showFormatted(R.string.unknow_error);
        }
    }
}
