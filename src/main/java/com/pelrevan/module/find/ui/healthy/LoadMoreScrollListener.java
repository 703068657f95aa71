/*
 * Starts the next page load of HealthyListFragment when the list comes to rest at its last row.
 */
package com.pelrevan.module.find.ui.healthy;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final HealthyListFragment listFragment;

    LoadMoreScrollListener(final HealthyListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer spacers, so the last position is the footer. For
        // example, 10 items give a count of 12, and loading starts once position 11 is visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            // 滑到底部后自动加载，判断listview已经停止滚动并且最后可视的条目等于adapter的条目-1
            if (null != listFragment.pageData && listFragment.pageData.getCurrentPage() < listFragment.pageData.getTotalPage()) {
                // A load happens only while currentPage is below totalPage: at page 2 of 3 it
                // requests page 3, and at page 3 of 3 nothing loads.
                listFragment.loadPageData(listFragment.pageData.getCurrentPage() + 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
