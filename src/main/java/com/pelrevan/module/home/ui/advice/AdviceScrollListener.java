/*
 * Implements paging for the advice list. Once scrolling stops with the last row visible, the next
 * page is requested with the fragment's current area and range filters.
 */
package com.pelrevan.module.home.ui.advice;

import android.widget.AbsListView;

class AdviceScrollListener implements AbsListView.OnScrollListener {
    final AdviceFragment owner;

    AdviceScrollListener(AdviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checking only when scrolling settles keeps requests out of onScroll, which does nothing
        // here.
        if (scrollState == SCROLL_STATE_IDLE) {
            // Reached the last item and more pages remain: load the next page
            if (view.getLastVisiblePosition() == view.getCount() - 1 &&
                    owner.adviceData != null && owner.adviceData.getCurrentPage() < owner.adviceData.getTotalPage()) {
                // For example, with currentPage 2 and totalPage 3, page 3 is requested. At
                // currentPage 3 the condition fails and nothing loads.
                owner.loadAdvice(owner.selectedArea, owner.selectedRange, owner.adviceData.getCurrentPage() + 1);
            }
        }
    }
}
