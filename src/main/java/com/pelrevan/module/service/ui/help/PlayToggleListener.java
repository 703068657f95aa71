/*
 * Pauses the shared player and resets the icon when audio is playing. In every other case,
 * including a paused or absent player, it downloads the item's file and plays it from the start.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.common.model.DataItem;

class PlayToggleListener implements View.OnClickListener {
	final SelfHelpFragment fragment;
	final DataItem item;
	PlayToggleListener(SelfHelpFragment owner, DataItem data) {
		fragment = owner;
		item = data;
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
