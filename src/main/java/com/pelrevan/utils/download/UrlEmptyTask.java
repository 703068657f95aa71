/*
 * Reports an empty URL with no file name. It uses the listener passed at posting time rather than
 * the downloader's field, and does nothing if that listener is null.
 */
package com.pelrevan.utils.download;

import com.pelrevan.R;

class UrlEmptyTask implements Runnable {
    final FileDownloader downloader;
    final DownloadListener listener;

    UrlEmptyTask(FileDownloader downloader, DownloadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailure(null, downloader.context.getString(R.string.url_empty));
        }
    }
}
