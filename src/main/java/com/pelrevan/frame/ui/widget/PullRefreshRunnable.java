/*
 * Runnable that calls finishRefresh on the given view, so ending a refresh can be posted or
 * delayed.
 */
package com.pelrevan.frame.ui.widget;

class PullRefreshRunnable implements Runnable
{
	final PullRefreshView refreshView;

	PullRefreshRunnable(PullRefreshView refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	public void run() {
		refreshView.finishRefresh();
	}
}
