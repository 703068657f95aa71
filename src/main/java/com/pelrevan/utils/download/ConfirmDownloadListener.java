/*
 * Starts the download to the stored path when the confirm button of the traffic warning dialog is
 * tapped.
 */
package com.pelrevan.utils.download;

import android.view.View;

class ConfirmDownloadListener implements View.OnClickListener {
    final FileDownloader downloader;
    final String path;

    ConfirmDownloadListener(FileDownloader downloader, String path) {
        this.downloader = downloader;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        downloader.startDownload(path);
    }
}
