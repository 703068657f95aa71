/*
 * Toggles an item's audio on tap. If the fragment's shared player is playing, the tap pauses it
 * and resets the play icon; otherwise it downloads the item's file and plays it. Resuming after a
 * pause therefore goes through a fresh download, not a continue.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.common.model.DataItem;

class AudioPlayListener implements View.OnClickListener {
	final SelfHelpFragment fragment;
	final DataItem item;
	AudioPlayListener(SelfHelpFragment owner, DataItem data) {
		item = data;
		fragment = owner;
	}
	@Override
	public void onClick(View v) {
		//点击播放音乐
		if (fragment.player != null) {
			if (!fragment.player.isPlaying()) {
				fragment.downloadAudio(item.getFile());
			} else {
				fragment.player.pause();
				fragment.rootView.findViewById(R.id.play_iv).setBackgroundResource(R.mipmap.bf);
			}
		} else {
			fragment.downloadAudio(item.getFile());
		}
	}
}
