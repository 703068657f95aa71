/*
 * Requests the next page of notes once scrolling stops with the final row visible and pageData
 * shows that more pages remain.
 */
package com.pelrevan.module.find.ui.fragment.note;

import android.widget.AbsListView;

class NoteScrollListener implements AbsListView.OnScrollListener {
    final MineNoteFragment fragment;

    NoteScrollListener(MineNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstItem, int visibleCount, int totalCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the header and the footer spacer, so this index is the footer's; with
        // 5 notes, the count is 7 and the index 6.
        int lastItemIndex = view.getCount() - 1;
        // No request is made until the first page has set pageData; on page 3 of 3 the check fails
        // and loading stops.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == lastItemIndex
                && this.fragment.pageData != null
                && this.fragment.pageData.getCurrentPage() < this.fragment.pageData
                .getTotalPage()) {
            fragment.loadPage(this.fragment.pageData.getCurrentPage() + 1);
        }
    }

}
