/*
 * Posted when the size check finds no network. It reports the target file path with the
 * network-unavailable message, if a listener is set.
 */
package com.pelrevan.utils.download;

import com.pelrevan.R;

class NetworkUnavailableTask implements Runnable {
    final FileSizeChecker checker;

    NetworkUnavailableTask(FileSizeChecker checker) {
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
