/*
 * Splits each touch gesture on the topic list between the PullRefreshView and the list. A downward
 * move while the list's first position is visible is handed to the pull view and marks a pull in
 * progress. The up or cancel event that ends a pull also goes to the pull view. Every other event
 * goes to the list's own onTouchEvent.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.MotionEvent;
import android.view.View;

/**
 * 列表下拉触摸监听器
 *
 */
class TopicListPullTouchListener implements View.OnTouchListener {

    final TopicListFragment listFragment;

    TopicListPullTouchListener(TopicListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Raw coordinates are used so the start point does not shift as the list's content
                // moves. The pull view is given the same start so both measure from one point.
                listFragment.downY = event.getRawY();
                if (listFragment.pullView != null) {
                    listFragment.pullView.setDownY(listFragment.downY);
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // Example: a finger down at y 300 and moving to 340 while the header is showing
                // starts a pull. A move to 260, or the same move with the list scrolled down, goes
                // to the list instead.
                if (event.getRawY() > listFragment.downY
                        && listFragment.dataList.getFirstVisiblePosition() == 0) {

                    listFragment.pulling = true;

                    if (listFragment.pullView != null) {
                        listFragment.pullView.onTouchEvent(event);
                    }

                    // Consuming the move keeps the list from scrolling while the pull view follows
                    // the finger.
                    return true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Only an ACTION_UP or ACTION_CANCEL ending a pull goes to the pull view; pulling
                // is then reset.
                if (listFragment.pulling) {

                    if (listFragment.pullView != null) {
                        listFragment.pullView.onTouchEvent(event);
                    }
                    listFragment.pulling = false;

                    return true;
                }

                break;
        }
        // The list's own handler runs directly, and its result is returned, so normal scrolling
        // and taps work whenever no pull is active.
        return listFragment.dataList.onTouchEvent(event);
    }
}
