/*
 * Loads the next article page when the list stops scrolling with its last row visible.
 */
package com.pelrevan.module.find.ui.pressure;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final ArticleFragment owner;

    ListScrollListener(ArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Nothing happens while no page has been loaded. For example, currentPage 2 of
                // totalPage 5 loads page 3, while page 5 of 5 loads nothing.
                if (owner.pageData != null && owner.pageData.getCurrentPage() < owner.pageData.getTotalPage()) {
                    owner.loadPage(owner.pageData.getCurrentPage() + 1);
                }
            }
        }
    }
}
