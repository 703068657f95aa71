/*
 * Handles pull-to-refresh state changes for the tab fragment. Each change resets the list view's
 * scroll offset. A change to not refreshing reloads page 1 of whichever tab is shown.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.frame.ui.widget.OnRefreshStateListener;

class TopicTabRefreshListener implements OnRefreshStateListener {

    final TopicTabFragment tabFragment;

    TopicTabRefreshListener(TopicTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {
        if (tabFragment.dataList != null) {
            tabFragment.dataList.scrollTo(0, 0);
        }
        if (!isRefreshing) {

            // Only the visible tab is reloaded; the other tab keeps its rows and pager reply.
            if (tabFragment.showingTopics) {
                tabFragment.loadTopics(1);
            } else {
                tabFragment.loadVotes(1);
            }
        }
    }
}
