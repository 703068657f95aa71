package com.pelrevan.frame.ui.widget;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.pelrevan.frame.app.App;
import com.pelrevan.utils.date.DensityUtils;

class PullLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final PullRefreshView pullView;

	PullLayoutListener(PullRefreshView pullView) {
		this.pullView = pullView;
	}

	@Override
	public void onGlobalLayout()
	{
		// header offset is a fixed -90dp
		pullView.refreshOffset = -DensityUtils.dip2px(App.getAppContext(), 90.0f);
		// Always true after the line above, so the listener always removes itself on its first
		// layout.
		if (pullView.refreshOffset != 0.0f)
		{
			// whenever header offset retrieved, move to that
			pullView.headerView.setY(pullView.refreshOffset);
			// and stop listening for changes
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				pullView.headerView
						.getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
			else
				pullView.headerView.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
		}
	}
}
