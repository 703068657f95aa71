/*
 * Loads the next page for PressureFmFragment when the list comes to rest with its last row visible
 * and musicData reports more pages.
 */
package com.pelrevan.module.find.ui.pressure;

import android.widget.AbsListView;

final class PressureScrollListener implements AbsListView.OnScrollListener {
    final PressureFmFragment fragment;

    PressureScrollListener(PressureFmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        boolean isIdle = scrollState == SCROLL_STATE_IDLE;
        // getCount includes the header and footer spacers, so with 8 items the count is 10 and
        // position 9 must be visible.
        boolean lastItemVisible = absListView.getLastVisiblePosition()
                == absListView.getCount() - 1;
        // While musicData is null nothing is loaded; on page 2 of 2 hasMore is false.
        boolean hasMore = null != fragment.musicData
                && fragment.musicData.getCurrentPage() < fragment.musicData.getTotalPage();
        if (isIdle && lastItemVisible && hasMore) {
            // Asks for currentPage + 1, for example page 3 after page 2.
            fragment.loadPage(fragment.musicData.getCurrentPage() + 1);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
