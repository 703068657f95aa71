/*
 * Loads the next page of comments when the list in TopicDetailsFragment stops scrolling at its
 * end.
 */
package com.pelrevan.module.topic.ui.fragment;

import android.widget.AbsListView;

class DetailsScrollListener implements AbsListView.OnScrollListener{

    final TopicDetailsFragment fragment;

    DetailsScrollListener(TopicDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer views, so the last position is the footer
        // spacer. With currentPage 2 of totalPage 3 this loads page 3; at 3 of 3 nothing happens.
        // A null page, as during a reload, blocks it.
        if (SCROLL_STATE_IDLE == scrollState
                && view.getLastVisiblePosition() == view.getCount() - 1
                && null != fragment.page
                && fragment.page.getCurrentPage() < fragment.page.getTotalPage()) {
            fragment.loadComments(fragment.page.getCurrentPage() + 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
