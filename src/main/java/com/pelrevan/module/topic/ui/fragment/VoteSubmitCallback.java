/*
 * Handles the reply to a vote submission from TopicVoteFragment and, on success, chains a request
 * for the vote's results.
 */
package com.pelrevan.module.topic.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.topic.model.TopicAuth;

class VoteSubmitCallback implements ResponseCallback {

    final TopicVoteFragment fragment;
    final long optionId;

    VoteSubmitCallback(TopicVoteFragment fragment, long optionId) {
        this.fragment = fragment;
        this.optionId = optionId;
    }

    @Override
    public void onFailure(int code, String desc) {
        fragment.dismissProgressDialog();
        fragment.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        // Only a non-null Boolean true counts as success. Anything else closes the dialog with an
        // unknown error.
        boolean success = (null != data && (Boolean) data);
        if (success) {
            // The progress dialog stays open here and is closed by VoteResultCallback, which gets
            // this object so it can read the fragment and optionId.
            new TopicAuth(fragment.title, fragment.activity)
                    .getVoteResult(fragment.args[0],
                            new VoteResultCallback(this));
        } else {
            fragment.dismissProgressDialog();
            fragment.showToast(R.string.unknow_error);
        }
    }
}
