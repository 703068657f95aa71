/*
 * Opens the item's image full screen by asking for the photo_fullscreen screen with the image's
 * full URL as its only argument.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.R;

class PhotoOpenListener implements View.OnClickListener {
	final SelfHelpFragment fragment;
	final String photoPath;

	PhotoOpenListener(SelfHelpFragment owner, String url) {
		photoPath = url;
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		fragment.initFragment(R.string.photo_fullscreen, photoPath);
	}
}
