/*
 * Fills TopicVoteFragment's option list from the reply and closes the progress dialog on every
 * path.
 */
package com.pelrevan.module.topic.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

import java.util.List;

class VoteOptionsCallback implements ResponseCallback {

    final TopicVoteFragment fragment;

    VoteOptionsCallback(TopicVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String desc) {
        fragment.dismissProgressDialog();
        fragment.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgressDialog();
        if (null != data) {
            // Any non-null reply is cast to a raw List and appended to the adapter. Null shows an
            // unknown error.
            fragment.adapter.addItems((List) data);
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
