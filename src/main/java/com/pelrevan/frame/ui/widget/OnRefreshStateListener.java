/*
 * Callback that receives a single refreshing flag whenever an implementer reports a change in
 * refresh state.
 */
package com.pelrevan.frame.ui.widget;

public interface OnRefreshStateListener
{
	void onRefreshStateChanged(boolean refreshing);
}
