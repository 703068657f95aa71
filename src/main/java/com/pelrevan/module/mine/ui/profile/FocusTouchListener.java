/*
 * Watches touches on the edit page's root view without consuming them: returning false lets each
 * event continue to normal handling.
 */
package com.pelrevan.module.mine.ui.profile;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听器（不拦截触摸事件）
 */
class FocusTouchListener implements View.OnTouchListener {
	final InfoEditFragment fragment;

	FocusTouchListener(InfoEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
