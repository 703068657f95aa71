/*
 * Loads the next game page when the list comes to rest with its last row visible and pageInfo
 * reports more pages.
 */
package com.pelrevan.module.find.ui.pressure;

import android.widget.AbsListView;

final class GameScrollListener implements AbsListView.OnScrollListener {
    final PressureGameFragment fragment;

    GameScrollListener(PressureGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        boolean isIdle = scrollState == SCROLL_STATE_IDLE;
        // getCount includes the header and footer spacers, so with 10 items the count is 12 and
        // position 11, the footer, must be visible.
        boolean lastItemVisible = absListView.getLastVisiblePosition()
                == absListView.getCount() - 1;
        // Until the first page arrives pageInfo is null and nothing is loaded; on page 3 of 3
        // hasMore is false.
        boolean hasMore = null != fragment.pageInfo
                && fragment.pageInfo.getCurrentPage() < fragment.pageInfo.getTotalPage();
        if (isIdle && lastItemVisible && hasMore) {
            // Asks for currentPage + 1, for example page 2 after page 1.
            fragment.loadPage(fragment.pageInfo.getCurrentPage() + 1);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
