/*
 * Starts an item's audio on tap through playAudio, which downloads and plays the item's file and
 * does nothing when the path is empty.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.module.common.model.DataItem;

class MusicDetailListener implements View.OnClickListener {
	final SelfHelpFragment fragment;
	final DataItem item;

	MusicDetailListener(SelfHelpFragment owner, DataItem data) {
		fragment = owner;
		item = data;
	}

	@Override
	public void onClick(View v) {
		//点击播放音乐
		fragment.playAudio(item.getFile());
	}
}
