/*
 * Follows the video download that PressureMusicFragment.openVideo starts, showing a waiting dialog
 * with the percentage. Success closes the dialog and opens VideoActivity on the local file;
 * failure shows the error and deletes the file at the reported path.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.WaitingDialog;
import com.pelrevan.module.common.ui.activity.VideoActivity;
import com.pelrevan.utils.download.DownloadListener;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.util.Locale;

class VideoDownloadCallback implements DownloadListener {
    final PressureMusicFragment owner;

    VideoDownloadCallback(PressureMusicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.showWaitingDialog();
        WaitingDialog.setContentText(String.format(Locale.getDefault(),
                owner.getString(R.string.downloading), 0));
    }

    @Override
    public void onProgress(int progress, int total) {
        // Uses the same formula as the music download: 300 of 1200 gives 25 percent, and a total
        // of 0 yields Infinity or NaN before the int cast.
        WaitingDialog.setContentText(String.format(Locale.getDefault(),
                owner.getString(R.string.downloading),
                (int) (progress * 100.0f / total)));
    }

    @Override
    public void onSuccess(final String filePath) {
        owner.dismissProgressDialog();
        // filePath is the downloaded local file, handed to VideoActivity.createIntent.
        owner.startActivity(VideoActivity.createIntent(owner.activity, filePath));
    }

    @Override
    public void onFailure(final String filePath, String error) {
        owner.dismissProgressDialog();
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
            // Logs the download error text only.
            PressureMusicFragment.log.e("FindPressureMusicFragment#play onError=%s", error);
        }
    }
}
