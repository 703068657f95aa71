/*
 * Calls onStart on the downloader's listener from the main thread, if a listener is set.
 */
package com.pelrevan.utils.download;

class DownloadStartedTask implements Runnable {
    final FileDownloader downloader;

    DownloadStartedTask(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        if (downloader.listener != null) {
            downloader.listener.onStart();
        }
    }
}
