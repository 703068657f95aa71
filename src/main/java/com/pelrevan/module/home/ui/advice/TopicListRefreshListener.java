/*
 * Reacts to pull-to-refresh state changes on the topic list. Every change scrolls the list view
 * back to its origin. A change to not refreshing reloads page 1.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.frame.ui.widget.OnRefreshStateListener;

/**
 * 列表下拉刷新监听器
 *
 */
class TopicListRefreshListener implements OnRefreshStateListener {

    final TopicListFragment listFragment;

    TopicListRefreshListener(TopicListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {
        if (listFragment.dataList != null) {
            // scrollTo shifts the view's own scroll offset; it does not change which row is first.
            listFragment.dataList.scrollTo(0, 0);
        }
        if (!isRefreshing) {

            // Page 1 replaces all rows in the load callback.
            listFragment.loadTopics(1);
        }
    }
}
