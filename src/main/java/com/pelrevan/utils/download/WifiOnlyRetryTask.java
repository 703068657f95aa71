/*
 * Runs on the main thread and hands the path and remote size to downloadWithConfirm, which may
 * show the traffic warning first.
 */
package com.pelrevan.utils.download;

class WifiOnlyRetryTask implements Runnable {
    final FileSizeChecker checker;
    final String path;

    WifiOnlyRetryTask(FileSizeChecker checker, String path) {
        this.checker = checker;
        this.path = path;
    }

    @Override
    public void run() {
        checker.downloader.downloadWithConfirm(path, checker.downloader.totalSize);
    }
}
