/*
 * Receives one page of topics for TopicTabFragment. It stores the reply in topicData and replaces
 * the rows on page 1 or appends them on later pages. topicAdapter is updated even while the votes
 * tab is shown, so the rows are ready when the user switches back.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.topic.model.TopicPager;

/**
 * Handles a topic page; finishRefresh runs on every outcome so the pull view never stays stuck.
 */
class TopicTabTopicLoadCallback implements ResponseCallback {

    final TopicTabFragment topicFragment;
    final int page;

    TopicTabTopicLoadCallback(TopicTabFragment topicFragment, int page) {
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
        // instanceof is false for null too. Any other reply shows an unknown-error toast and
        // leaves topicData unchanged.
        if (data != null && data instanceof TopicPager) {
            topicFragment.topicData = (TopicPager) data;

            // Page 1 comes from a first load or a refresh, so it replaces the rows.
            if (page == 1) {
                topicFragment.topicAdapter.replaceItems(topicFragment.topicData.getList());
            } else {
                topicFragment.topicAdapter.addItems(topicFragment.topicData.getList());
            }
        } else {
            topicFragment.showToast(R.string.unknow_error);
        }

        topicFragment.pullView.finishRefresh();
    }
}
