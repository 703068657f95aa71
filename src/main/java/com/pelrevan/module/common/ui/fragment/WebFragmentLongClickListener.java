/*
 * Long-click listener for the web page that reports every long press as handled, so no default
 * long-press action follows.
 */
package com.pelrevan.module.common.ui.fragment;

import android.view.View;

/**
 *Class description:拦截网页长按事件
 */

class WebFragmentLongClickListener implements View.OnLongClickListener{
	final WebFragment fragment;
	WebFragmentLongClickListener(WebFragment fragment){
		this.fragment=fragment;
	}
	public boolean onLongClick(View view) {
		return true;
	}
}
