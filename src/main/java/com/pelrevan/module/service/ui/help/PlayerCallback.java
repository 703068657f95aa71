/*
 * Shows the player's state on the help screen's play_iv icon: anniu_zanting once audio is
 * prepared, bf on completion or error. On error it also shows the message and deletes the file at
 * audioPath, which DownloadCallback passed in.
 */
package com.pelrevan.module.service.ui.help;

import com.pelrevan.R;
import com.pelrevan.utils.media.PlayerListener;
import com.pelrevan.utils.media.PlayerListener.ErrorCode;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;

class PlayerCallback implements PlayerListener {
	final DownloadCallback callback;
	final String audioPath;
	PlayerCallback(DownloadCallback host, String path) {
		callback = host;
		audioPath = path;
	}
	@Override
	public void onPrepared() {
		callback.fragment.rootView.findViewById(R.id.play_iv).setBackgroundResource(R.mipmap.anniu_zanting);
	}

	@Override
	public void onCompletion() {
		callback.fragment.rootView.findViewById(R.id.play_iv).setBackgroundResource(R.mipmap.bf);
	}

	@Override
	public void onError(ErrorCode code, String errMsg) {
		callback.fragment.showToastText(errMsg);

		callback.fragment.rootView.findViewById(R.id.play_iv).setBackgroundResource(R.mipmap.bf);

		// Any exception while deleting is printed and logged, not thrown.
		try {
			if (!StringUtils.isEmpty(audioPath)) {
				File file = new File(audioPath);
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
