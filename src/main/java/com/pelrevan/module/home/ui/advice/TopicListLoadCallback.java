/*
 * Receives one page of topics for TopicListFragment. It stores the reply in topicData and either
 * replaces or extends the adapter's rows. It ends the pull-to-refresh animation on success and on
 * failure alike.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.topic.model.TopicPager;

/**
 * 加载返回数据
 *
 */
class TopicListLoadCallback implements ResponseCallback {

    final TopicListFragment listFragment;
    final int page;

    TopicListLoadCallback(TopicListFragment listFragment, int page) {
        this.listFragment = listFragment;
        this.page = page;
    }

    @Override
    public void onFailure(int code, String msg) {
        listFragment.showToastText(msg);
        listFragment.pullView.finishRefresh();
    }

    @Override
    public void onSuccess(Object data) {
        // The instanceof check is also false for null. Any reply that is not a TopicPager is
        // treated as an unknown error, and the rows are left unchanged.
        if (data != null && data instanceof TopicPager) {
            listFragment.topicData = (TopicPager) data;

            // Page 1 comes from the first load or a refresh, so it replaces the rows. Any later
            // page is appended.
            if (page == 1) {
                listFragment.topicAdapter.replaceItems(listFragment.topicData.getList());
            } else {
                listFragment.topicAdapter.addItems(listFragment.topicData.getList());
            }
        } else {
            listFragment.showToast(R.string.unknow_error);
        }

        // Runs after both branches, so a refresh also ends on a bad reply.
        listFragment.pullView.finishRefresh();
    }
}
