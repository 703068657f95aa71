/*
 * Loads the next page of the latest-photos grid when scrolling stops with the last item in view.
 * The page number comes from the fragment's currentPage, which LoadPhotoPageCallback replaces
 * after each page arrives.
 */
package com.pelrevan.module.mine.ui.smilewall;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {

    final SmileWallFragment owner;

    GridScrollListener(SmileWallFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checking for the idle state avoids requesting pages during a fling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // A null currentPage means no page has loaded yet, so nothing is requested. For
            // example, with page 2 of 5 shown loadPage(3) runs, while on page 5 of 5 nothing is
            // requested.
            if (null != owner.currentPage &&
                    owner.currentPage.getCurrentPage() < owner.currentPage.getTotalPage()) {
                owner.loadPage(owner.currentPage.getCurrentPage() + 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
