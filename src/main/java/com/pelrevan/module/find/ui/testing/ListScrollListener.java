/*
 * Loads the next page of the testing list when scrolling stops at the bottom.
 */
package com.pelrevan.module.find.ui.testing;

import android.widget.AbsListView;

/**
 * 试卷列表滚动
 *
 */

class ListScrollListener implements AbsListView.OnScrollListener {
    final TestingListFragment fragment;

    ListScrollListener(TestingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            // getCount includes the footer, so this holds once the footer is in view; with
            // currentPage 2 and totalPage 3 it loads page 3, at 3 of 3 it does nothing, and before
            // the first reply pageResult is null.
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && fragment.pageResult != null && fragment.pageResult.getCurrentPage() < fragment.pageResult.getTotalPage()) {
                fragment.loadPage(fragment.pageResult.getCurrentPage() + 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
