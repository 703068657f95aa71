/*
 * Splits each touch gesture on the tab list between the PullRefreshView and the list. A pull
 * starts only on a downward move when the first position is visible and the first child's top sits
 * exactly at the list's top. The end of a pull also goes to the pull view. All other events fall
 * back to the list's own onTouchEvent.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.MotionEvent;
import android.view.View;

class TopicTabPullTouchListener implements View.OnTouchListener {

    final TopicTabFragment tabFragment;

    TopicTabPullTouchListener(TopicTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Raw screen y, passed to the pull view as well so both measure from the same
                // start.
                tabFragment.downY = event.getRawY();
                if (tabFragment.pullView != null) {
                    tabFragment.pullView.setDownY(tabFragment.downY);
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // The getY check requires the list to be fully at the top. Example: with the
                // header scrolled up by 10px, getY is -10 and the move scrolls the list instead.
                // getChildAt(0) relies on at least one child view existing.
                if (event.getRawY() > tabFragment.downY
                        && tabFragment.dataList.getFirstVisiblePosition() == 0
                        && tabFragment.dataList.getChildAt(0).getY() == 0) {

                    tabFragment.pulling = true;

                    if (tabFragment.pullView != null) {
                        tabFragment.pullView.onTouchEvent(event);
                    }

                    // Consuming the move stops the list from scrolling during the pull.
                    return true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Only an ACTION_UP or ACTION_CANCEL ending a pull goes to the pull view; pulling
                // is then reset for the next gesture.
                if (tabFragment.pulling) {

                    if (tabFragment.pullView != null) {
                        tabFragment.pullView.onTouchEvent(event);
                    }
                    tabFragment.pulling = false;

                    return true;
                }

                break;
        }
        // Returns the list's own result, so ordinary scrolling and taps are unchanged when no pull
        // is active.
        return tabFragment.dataList.onTouchEvent(event);
    }
}
