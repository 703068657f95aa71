/*
 * Last step of a vote submission. When VoteSubmitCallback's results request returns, it closes the
 * progress dialog and either shows an error or opens the results screen.
 */
package com.pelrevan.module.topic.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class VoteResultCallback implements ResponseCallback {

    final VoteSubmitCallback submitCallback;

    VoteResultCallback(VoteSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onFailure(int code, String desc) {
        submitCallback.fragment.dismissProgressDialog();
        submitCallback.fragment.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        submitCallback.fragment.dismissProgressDialog();
        if (null != data) {
            // Opens R.string.vote_result, which TopicActivity maps to VoteResultFragment, with the
            // vote id and the chosen option id. The reply itself is only checked for null, and
            // that screen requests the results again in initListeners.
            submitCallback.fragment.initFragment(
                    R.string.vote_result, submitCallback.fragment.args[0],
                    String.valueOf(submitCallback.optionId));
        } else {
            submitCallback.fragment.showToast(R.string.unknow_error);
        }
    }
}
