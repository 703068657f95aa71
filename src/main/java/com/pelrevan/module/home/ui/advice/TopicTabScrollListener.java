/*
 * Requests the next page of whichever tab is shown once scrolling stops with the footer spacer in
 * view.
 */
package com.pelrevan.module.home.ui.advice;

import android.widget.AbsListView;

class TopicTabScrollListener implements AbsListView.OnScrollListener {

    final TopicTabFragment tabFragment;

    TopicTabScrollListener(TopicTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // getCount includes header and footer. With 20 rows the count is 22, so the condition
        // holds when position 21 is visible.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount() - 1)) {

            // showingTopics picks the pager checked and the loader called.
            if (tabFragment.showingTopics) {

                /** 请求下一页数据 */
                if (tabFragment.topicData != null
                        && tabFragment.topicData.getCurrentPage() < tabFragment.topicData.getTotalPage()) {
                    tabFragment.loadTopics(tabFragment.topicData.getCurrentPage() + 1);
                }

            } else {

                // Example: vote page 1 of 4 requests page 2. Nothing is requested while voteData
                // is null or already at its last page.
                if (tabFragment.voteData != null
                        && tabFragment.voteData.getCurrentPage() < tabFragment.voteData.getTotalPage()) {
                    tabFragment.loadVotes(tabFragment.voteData.getCurrentPage() + 1);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
