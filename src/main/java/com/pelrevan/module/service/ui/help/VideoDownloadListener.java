/*
 * Reports a download to SelfHelpFragment through the waiting dialog, whose text shows a
 * percentage. On success it dismisses the dialog and opens VideoActivity with the downloaded file.
 * On failure it shows the reason and deletes the temporary file if one exists.
 */
package com.pelrevan.module.service.ui.help;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.WaitingDialog;
import com.pelrevan.module.common.ui.activity.VideoActivity;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.util.Locale;

class VideoDownloadListener implements com.pelrevan.utils.download.DownloadListener {
    final SelfHelpFragment host;

    VideoDownloadListener(SelfHelpFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        host.showWaitingDialog();
        // The dialog text starts at 0 percent before any progress is reported.
        WaitingDialog.setContentText(String.format(Locale.getDefault(), host.getString(R.string.downloading), 0));
    }

    @Override
    public void onProgress(int progress, int length) {
        // Multiplying by 100f makes the division floating point, so progress is not truncated
        // before scaling. For example, 512 of 2048 gives 100f × 512 / 2048 = 25.0, shown as 25.
        WaitingDialog.setContentText(String.format(Locale.getDefault(), host.getString(R.string.downloading), (int) (100f * progress / length)));
    }

    @Override
    public void onSuccess(String file) {
        host.dismissProgressDialog();
        host.startActivity(VideoActivity.createIntent(host.activity, file));
    }

    @Override
    public void onFailure(String tempFile, String reason) {
        host.dismissProgressDialog();
        host.showToastText(reason);
        try {
            // The isEmpty check skips the delete when no temporary path was given. Any exception
            // from the file check or delete is caught, so the failure handling still finishes.
            if (!StringUtils.isEmpty(tempFile)) {
                File f = new File(tempFile);
                if (f.exists())
                    f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
