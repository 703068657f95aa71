/*
 * Passes the download thread's current byte count and content length to onProgress; both are read
 * when the task runs, not when it was posted.
 */
package com.pelrevan.utils.download;

class ProgressTask implements Runnable {
    final DownloadThread thread;

    ProgressTask(DownloadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.downloader.listener != null) {
            thread.downloader.listener.onProgress(thread.downloaded, thread.contentLength);
        }
    }
}
