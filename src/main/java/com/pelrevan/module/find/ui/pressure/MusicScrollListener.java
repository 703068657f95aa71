/*
 * Requests the next music page when scrolling comes to rest with the last list position in view.
 * Example: with pageInfo at page 2 of 4, loadPage(3) runs. At page 4 of 4, or before the first
 * reply has set pageInfo, nothing is requested.
 */
package com.pelrevan.module.find.ui.pressure;

import android.widget.AbsListView;

class MusicScrollListener implements AbsListView.OnScrollListener {
    final PressureMusicListFragment owner;

    MusicScrollListener(final PressureMusicListFragment owner) {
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
                if (owner.pageInfo != null
                        && owner.pageInfo.getCurrentPage() < owner.pageInfo.getTotalPage()) {
                    owner.loadPage(owner.pageInfo.getCurrentPage() + 1);
                }
            }
        }
    }
}
