/*
 * Requests the next page of questions when scrolling stops on the last row and the fragment's
 * pager shows more pages remain.
 */
package com.pelrevan.module.mine.ui.question;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final MineQuestionFragment fragment;

    LoadMoreScrollListener(MineQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // With currentPage 2 of totalPage 3 this asks for page 3, and at 3 of 3 nothing
                // loads; nothing loads either while pageData is still null before the first reply.
                if (fragment.pageData != null && fragment.pageData.getCurrentPage() < fragment.pageData.getTotalPage()) {
                    fragment.loadPage(fragment.pageData.getCurrentPage() + 1);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
