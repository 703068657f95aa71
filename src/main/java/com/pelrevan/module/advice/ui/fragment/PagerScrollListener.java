/*
 * Loads the next question page when the list comes to rest with its last row visible and the last
 * page received says more pages remain.
 */
package com.pelrevan.module.advice.ui.fragment;

import android.widget.AbsListView;

import com.pelrevan.module.home.ui.advice.AdviceFragment;

class PagerScrollListener implements AbsListView.OnScrollListener {
    final InfoFragment fragment;

    PagerScrollListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //只有在列表滚动停止且到达底部时才判断是否加载更多
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == view.getCount() - 1) {
            // With no pager yet, or one reset to null, nothing loads; currentPage 2 of totalPage 3
            // requests page 3, while 3 of 3 stops.
            if (fragment.pager != null) {
                if (fragment.pager.getCurrentPage() < fragment.pager.getTotalPage()) {
                    fragment.loadPage(fragment.pager.getCurrentPage() + 1,
                            (int) AdviceFragment.selectedAdvice.getGuiderId());
                }
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
