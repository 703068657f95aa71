/*
 * Receives one page of votes for TopicTabFragment. It stores the reply in voteData and either
 * replaces or extends the vote adapter's rows. The adapter is filled whichever tab is currently
 * attached.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.topic.model.VotePager;

/**
 * Handles a vote page; finishRefresh runs on every outcome so the pull view never stays stuck.
 */
class TopicTabVoteLoadCallback implements ResponseCallback {

    final TopicTabFragment topicFragment;
    final int page;

    TopicTabVoteLoadCallback(TopicTabFragment topicFragment, int page) {
        this.topicFragment = topicFragment;
        this.page = page;
    }

    @Override
    public void onFailure(int code, String msg) {
        topicFragment.showToastText(msg);
        topicFragment.pullView.finishRefresh();
    }

    @Override
    public void onSuccess(Object data) {
        // A null reply or one of another type leaves voteData unchanged and shows an unknown-error
        // toast.
        if (data != null && data instanceof VotePager) {
            topicFragment.voteData = (VotePager) data;

            // Page 1 replaces the vote rows, as after a refresh; higher pages append.
            if (page == 1) {
                topicFragment.voteAdapter.replaceItems(topicFragment.voteData.getList());
            } else {
                topicFragment.voteAdapter.addItems(topicFragment.voteData.getList());
            }
        } else {
            topicFragment.showToast(R.string.unknow_error);
        }

        topicFragment.pullView.finishRefresh();
    }
}
