/*
 * Links the download of a help item's audio to playback. Progress is shown in the waiting dialog.
 * Success plays the file through the fragment's shared player, and failure restores the play icon
 * and deletes the file.
 */
package com.pelrevan.module.service.ui.help;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.WaitingDialog;
import com.pelrevan.utils.download.DownloadListener;
import com.pelrevan.utils.media.AudioPlayer;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.util.Locale;

class DownloadCallback implements DownloadListener {
	final SelfHelpFragment fragment;
	DownloadCallback(SelfHelpFragment owner) {
		fragment = owner;
	}
	@Override
	public void onStart() {
		fragment.showWaitingDialog();

		WaitingDialog.setContentText(String.format(Locale.getDefault(), fragment.getString(R.string.downloading), 0));
	}

	@Override
	public void onProgress(int progress, int total) {
		// Progress is scaled to a percentage; 512 of 2048 gives (512 * 100) / 2048 = 25.
		WaitingDialog.setContentText(String.format(Locale.getDefault(),
				fragment.getString(R.string.downloading), (int)((progress * 100F)/total)));
	}

	@Override
	public void onSuccess(String path) {
		fragment.dismissProgressDialog();

		// The player is created once per fragment and reused, so the audio listeners and
		// NextButtonListener can pause or stop the same instance.
		if (fragment.player == null) {
			fragment.player = new AudioPlayer();
		}
		fragment.player.play(path, new PlayerCallback(this, path));
	}

	@Override
	public void onFailure(String path, String errMsg) {
		fragment.dismissProgressDialog();
		fragment.rootView.findViewById(R.id.play_iv).setBackgroundResource(R.mipmap.bf);
		fragment.showToastText(errMsg);

		try {
			if (!StringUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			SelfHelpFragment.logger.e("FindPressureMusicFragment#play onError=%s", errMsg);
		}
	}
}
