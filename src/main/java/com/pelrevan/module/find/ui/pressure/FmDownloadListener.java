/*
 * Drives the waiting dialog while an audio file downloads for PressureFmFragment, then plays the
 * file on success or removes it on failure. The progress text comes from the downloading string
 * with a percentage, starting at 0 in onStart. On success the fragment's player is created if
 * needed and given an FmPlayerListener, which keeps a link back to this listener so playback
 * events reach the same fragment.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.WaitingDialog;
import com.pelrevan.utils.download.DownloadListener;
import com.pelrevan.utils.media.AudioPlayer;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.util.Locale;

final class FmDownloadListener implements DownloadListener {
    final PressureFmFragment fragment;
    final String filePath;

    FmDownloadListener(PressureFmFragment fragment, String filePath) {
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        fragment.showWaitingDialog();
        WaitingDialog.setContentText(String.format(Locale.getDefault(),
                fragment.getString(R.string.downloading), 0));
    }

    @Override
    public void onProgress(int finished, int total) {
        // Float math keeps the fraction until the cast: 37 of 200 gives 3700f / 200 = 18.5, which
        // is truncated to 18.
        int progress = (int) (finished * 100f / total);
        WaitingDialog.setContentText(String.format(Locale.getDefault(),
                fragment.getString(R.string.downloading), progress));
    }

    @Override
    public void onSuccess(String filePath) {
        fragment.dismissProgressDialog();
        // The player is kept on the fragment, so later downloads reuse the same instance instead
        // of creating another.
        if (null == fragment.player) {
            fragment.player = new AudioPlayer();
        }
        // Plays the path that the downloader reports, not the field given at construction.
        fragment.player.play(filePath, new FmPlayerListener(this, filePath));
    }

    @Override
    public void onFailure(String filePath, String msg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(msg);
        // Removes whatever was written for this path; a failure while deleting is only printed and
        // logged.
        try {
            if (!StringUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.log.e("FindPressureMusicFragment#play onError=%s", msg);
        }
    }
}
