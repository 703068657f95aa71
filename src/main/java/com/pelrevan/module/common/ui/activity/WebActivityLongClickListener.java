/*
 * Long-click listener for the web page that reports every long press as handled, so no default
 * long-press action follows.
 */
package com.pelrevan.module.common.ui.activity;

import android.view.View;

/**
 *Class description:拦截网页长按事件
 */

class WebActivityLongClickListener implements View.OnLongClickListener{
	final WebActivity activity;
	WebActivityLongClickListener(WebActivity activity){
		this.activity=activity;
	}
	public boolean onLongClick(View view) {
		return true;
	}
}
