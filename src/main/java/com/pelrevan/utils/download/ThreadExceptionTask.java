/*
 * Posted when DownloadThread itself throws. It reports that thread's file path with the
 * download-failed message, if a listener is set.
 */
package com.pelrevan.utils.download;

import com.pelrevan.R;

class ThreadExceptionTask implements Runnable {
    final DownloadThread thread;

    ThreadExceptionTask(DownloadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.downloader.listener != null) {
            thread.downloader.listener.onFailure(thread.file.getAbsolutePath(), thread.downloader
                        .context.getString(R.string.download_failed));
        }
    }
}
