package com.pelrevan.utils.download;

import java.io.File;

/**
 * Posted so onSuccess runs on the main thread with the finished file's path.
 */
class DownloadSucceededTask implements Runnable {
    final FileDownloader downloader;
    final File file;

    DownloadSucceededTask(FileDownloader downloader, File file) {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, so one cleared before then is not called.
        if (downloader.listener != null) {
            downloader.listener.onSuccess(file.getAbsolutePath());
        }
    }
}
