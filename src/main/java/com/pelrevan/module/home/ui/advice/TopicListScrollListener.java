/*
 * Loads the next topic page when scrolling stops with the last list position in view.
 */
package com.pelrevan.module.home.ui.advice;

import android.widget.AbsListView;

/**
 * 列表滑动监听器
 *
 */
class TopicListScrollListener implements AbsListView.OnScrollListener {

    final TopicListFragment listFragment;

    TopicListScrollListener(TopicListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // getCount includes both spacers. With 10 topics the count is 12, so this is true only
        // when the footer at position 11 is showing.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount() - 1)) {

            // Example: current page 2 of 3 loads page 3; at page 3 of 3 nothing happens. No
            // request is made before the first reply arrives.
            if (listFragment.topicData != null
                    && listFragment.topicData.getCurrentPage() < listFragment.topicData.getTotalPage()) {
                listFragment.loadTopics(listFragment.topicData.getCurrentPage() + 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
