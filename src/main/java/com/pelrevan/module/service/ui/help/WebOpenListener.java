/*
 * Opens a web page full screen on tap by passing the stored path through AppConfig.serverUrl and
 * starting a WebActivity intent from the fragment.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.common.ui.activity.WebActivity;

class WebOpenListener implements View.OnClickListener {
	final SelfHelpFragment fragment;
	final String url;
	WebOpenListener(SelfHelpFragment owner, String addr) {
		fragment = owner;
		url = addr;
	}
	@Override
	public void onClick(View v) {
		//点击网页全屏
		fragment.startActivity(WebActivity.createIntent(fragment.activity, AppConfig.serverUrl(url)));
	}
}
