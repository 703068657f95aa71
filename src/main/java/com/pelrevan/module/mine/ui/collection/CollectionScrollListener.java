/*
 * Loads further pages of the active collection list as the user scrolls to its end.
 */
package com.pelrevan.module.mine.ui.collection;

import android.widget.AbsListView;

class CollectionScrollListener implements AbsListView.OnScrollListener {
	final CollectionFragment owner;
	CollectionScrollListener(CollectionFragment fragment) {owner=fragment;}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once the list has come to rest at its last item
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			// A page is requested only after a response has been stored and while it is below the
			// total. For example, page 2 of 3 loads page 3, but page 3 of 3, or no response yet,
			// loads nothing.
			if (owner.showAdvice) {
				if (owner.advicePage != null && owner.advicePage.getCurrentPage() < owner.advicePage.getTotalPage()) {
					owner.loadAdvice(owner.advicePage.getCurrentPage() + 1);
				}
			} else {
				if (owner.testPage != null && owner.testPage.getCurrentPage() < owner.testPage.getTotalPage()) {
					owner.loadTest(owner.testPage.getCurrentPage() + 1);
				}
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
