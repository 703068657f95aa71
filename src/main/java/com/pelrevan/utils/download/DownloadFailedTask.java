/*
 * Reports a download failure with no file name. The downloader's listener is read when the task
 * runs, and nothing happens if none is set.
 */
package com.pelrevan.utils.download;

import com.pelrevan.R;

class DownloadFailedTask implements Runnable {
    final FileDownloader downloader;

    DownloadFailedTask(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        if (downloader.listener != null) {
            downloader.listener.onFailure(null, downloader.context.getString(R.string.download_failed));
        }
    }
}
