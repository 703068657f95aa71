/*
 * Reports a music download's progress in the waiting dialog and plays the file once it arrives.
 * onStart opens the dialog at 0 percent and onProgress rewrites its text. onSuccess closes the
 * dialog and plays the file with a MusicPlayerListener. onFailure closes it, shows the error and
 * removes any file left at the path.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.WaitingDialog;
import com.pelrevan.utils.download.DownloadListener;
import com.pelrevan.utils.media.AudioPlayer;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.util.Locale;

class MusicDownloadListener implements DownloadListener {
    final PressureMusicListFragment owner;
    /**
     * MusicPlayerListener selects the list row by this constructor path, not by the path handed to
     * onSuccess.
     */
    final String path;

    MusicDownloadListener(final PressureMusicListFragment owner, final String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onStart() {
        owner.showWaitingDialog();
        WaitingDialog.setContentText(String.format(Locale.getDefault(), owner.getString(R.string.downloading), 0));
    }

    @Override
    public void onProgress(final int currentSize, final int totalSize) {
        // Example: 1000 of 3000 bytes gives 33.33, which shows as 33 because the int cast drops
        // the fraction.
        float progress = currentSize * 100.0f / totalSize;
        WaitingDialog.setContentText(String.format(Locale.getDefault(), owner.getString(R.string.downloading), (int)progress));
    }

    @Override
    public void onSuccess(final String path) {
        owner.dismissProgressDialog();
        // The player is created on first use and then kept on the fragment, so later downloads
        // reuse the same AudioPlayer.
        if (owner.player == null) {
            owner.player = new AudioPlayer();
        }
        owner.player.play(path, new MusicPlayerListener(this, path));
    }

    @Override
    public void onFailure(final String path, final String strError) {
        owner.dismissProgressDialog();
        owner.showToastText(strError);
        try {
            if (!StringUtils.isEmpty(path)) {
                final File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            PressureMusicListFragment.log.e("FindPressureMusicFragment#play onError=%s", strError);
        }
    }
}
