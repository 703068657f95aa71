/*
 * Shows a video download's progress in the waiting dialog and opens the player when the download
 * ends. onStart sets the text to 0 percent and onProgress rewrites it with the whole-percent
 * value. onSuccess closes the dialog and starts VideoActivity with the local path. onFailure
 * closes the dialog, shows the error and deletes any file left at the path.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.WaitingDialog;
import com.pelrevan.module.common.ui.activity.VideoActivity;
import com.pelrevan.utils.download.DownloadListener;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.util.Locale;

class VideoDownloadListener implements DownloadListener {
    final VideoFragment owner;

    VideoDownloadListener(final VideoFragment owner) {
        this.owner = owner;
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
        // dismissProgressDialog runs first, so the waiting state is closed before the player activity starts.
        owner.startActivity(VideoActivity.createIntent(owner.activity, path));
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
            // This logs through VideoFragment.logger, which is not private, so this class can use
            // it.
            VideoFragment.logger.e("FindPressureMusicFragment#play onError=%s", strError);
        }
    }
}
