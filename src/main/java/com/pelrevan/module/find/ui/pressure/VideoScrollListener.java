/*
 * Requests the next video page when scrolling comes to rest with the last position, the footer
 * spacer, in view. With pageData at page 3 of 5 it calls loadPage(4). On the last page, or while
 * pageData is still null, it does nothing.
 */
package com.pelrevan.module.find.ui.pressure;

import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {
    final VideoFragment owner;

    VideoScrollListener(final VideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //此时拖到了最底部
                if (owner.pageData != null
                        && owner.pageData.getCurrentPage() < owner.pageData.getTotalPage()) {
                    owner.loadPage(owner.pageData.getCurrentPage() + 1);
                }
            }
        }
    }
}
