package com.pelrevan.utils.download;

import com.pelrevan.R;

/**
 * Reports the given path with a generic failure message.
 */
class DownloadFailedUrlTask implements Runnable {
    final FileDownloader downloader;
    final String url;

    DownloadFailedUrlTask(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void run() {
        if (downloader.listener != null) {
            downloader.listener.onFailure(url, downloader.context.getString(R.string.download_failed));
        }
    }
}
