/*
 * Reports the given path with the download-failed message to the downloader's listener, if one is
 * set. The listener is read when the task runs on the main thread.
 */
package com.pelrevan.utils.download;

import com.pelrevan.R;

class DownloadFailedPathTask implements Runnable {
    final FileDownloader downloader;
    final String path;

    DownloadFailedPathTask(FileDownloader downloader, String path) {
        this.downloader = downloader;
        this.path = path;
    }

    @Override
    public void run() {
        if (downloader.listener != null) {
            downloader.listener.onFailure(path, downloader.context.getString(R.string.download_failed));
        }
    }
}
