package com.pelrevan.utils.download;

import android.view.View;

/**
 * The stored value is a local file path, despite its name.
 */
class ConfirmDownloadListener implements View.OnClickListener {
    final FileDownloader downloader;
    final String url;

    ConfirmDownloadListener(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        downloader.startDownload(url);
    }
}
