package com.pelrevan.module.mine.ui.question;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * Handles the result of asking a question.
 */
class SubmitCallback implements ResponseCallback {

    final SubmitClickListener clickListener;

    SubmitCallback(SubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        clickListener.fragment.dismissProgressDialog();
        clickListener.fragment.showToastText(message);
    }

    @Override
    public void onSuccess(Object response) {
        // dismissProgressDialog runs on every outcome to close the progress opened by showWaitingDialog.
        clickListener.fragment.dismissProgressDialog();
        if (response != null) {
            // The flag makes MineQuestionFragment reload page 1 the next time showFragment runs, and
            // then the event leaves this screen.
            MineQuestionFragment.needRefresh = true;
            clickListener.fragment.popFragments(1);
        } else {
            clickListener.fragment.showToast(R.string.unknow_error);
        }
    }
}
