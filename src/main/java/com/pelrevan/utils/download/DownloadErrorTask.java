/*
 * Posted when the size check in FileSizeChecker throws. On the main thread it reports the target
 * file path with the network-unavailable message, if a listener is set.
 */
package com.pelrevan.utils.download;

import com.pelrevan.R;

class DownloadErrorTask implements Runnable {
    final FileSizeChecker checker;

    DownloadErrorTask(FileSizeChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        if (checker.downloader.listener != null) {
            checker.downloader.listener.onFailure(checker.file.getAbsolutePath(), checker.downloader
                        .context.getString(R.string.network_unavailable));
        }
    }
}
