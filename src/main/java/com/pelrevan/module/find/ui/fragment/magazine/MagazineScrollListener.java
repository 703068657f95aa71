/*
 * Loads the next magazine page when scrolling stops with the last row in view, using the
 * fragment's pageData to compare the current page with the total.
 */
package com.pelrevan.module.find.ui.fragment.magazine;

import android.widget.AbsListView;

class MagazineScrollListener implements AbsListView.OnScrollListener {
    final MagazineFragment fragment;

    MagazineScrollListener(MagazineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstItem, int visibleCount, int totalCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer spacers, so this index is the footer's; for
        // example, 10 items give a count of 12 and an index of 11.
        int lastItemIndex = view.getCount() - 1;
        // pageData is null until the first page arrives, so nothing loads before then; with page 2
        // of 3 loaded, page 3 is requested, and on page 3 of 3 the check fails.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == lastItemIndex
                && this.fragment.pageData != null
                && this.fragment.pageData.getCurrentPage() < this.fragment.pageData
                .getTotalPage()) {
            fragment.loadPage(this.fragment.pageData.getCurrentPage() + 1);
        }
    }

}
