/*
 * Drives the music download that PressureMusicFragment.togglePlay starts, showing a waiting dialog
 * with a percentage. On success it hands the file to the fragment's AudioPlayer, with a
 * PressureMusicPlayerListener that keeps the play icon current. On failure it resets the icon,
 * shows the error and removes the file at the reported path.
 */
package com.pelrevan.module.find.ui.pressure;

import android.widget.ImageView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.WaitingDialog;
import com.pelrevan.utils.download.DownloadListener;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.util.Locale;

class MusicDownloadCallback implements DownloadListener {
    final PressureMusicFragment owner;

    MusicDownloadCallback(PressureMusicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.showWaitingDialog();
        // Sets the text to 0 percent before any progress arrives.
        WaitingDialog.setContentText(String.format(Locale.getDefault(),
                owner.getString(R.string.downloading), 0));
    }

    @Override
    public void onProgress(int progress, int total) {
        // The percentage is progress * 100 / total in float, then truncated: 512 of 2048 gives 25.
        // With total 0 the division yields Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        WaitingDialog.setContentText(String.format(Locale.getDefault(),
                owner.getString(R.string.downloading),
                (int) (progress * 100.0f / total)));
    }

    @Override
    public void onSuccess(final String filePath) {
        owner.dismissProgressDialog();
        owner.musicPlayer.play(filePath, new PressureMusicPlayerListener(this, filePath));
    }

    @Override
    public void onFailure(final String filePath, String error) {
        owner.dismissProgressDialog();
        ((ImageView) owner.rootView.findViewById(R.id.play_iv))
                .setImageResource(R.mipmap.bf);
        // bf is the same icon that pauseMusic and onCompletion set when nothing is playing.
        owner.showToastText(error);
        try {//因为出错需要删除文件
            if (!StringUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Logs only the download error text, not the caught exception.
            PressureMusicFragment.log.e("FindPressureMusicFragment#play onError=%s", error);
        }
    }
}
