/*
 * Runs on a background thread and compares the remote content length with the local file to choose
 * the next step. It reports a finished file, starts the download at once on Wi-Fi, asks the user
 * through the main thread when not on Wi-Fi, or reports that there is no network or that the check
 * failed. It writes the remote length into the downloader's totalSize, which the dialog paths
 * later pass on as the traffic size.
 */
package com.pelrevan.utils.download;

import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.network.NetworkUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

class FileSizeChecker implements Runnable {
    final FileDownloader downloader;
    final File file;

    FileSizeChecker(FileDownloader downloader, File file) {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            URL myUrl = new URL(downloader.url);
            URLConnection connection = myUrl.openConnection();
            // Content length is -1 when the server sends none, and that never matches a stored
            // size above zero.
            downloader.totalSize = connection.getContentLength();
            ((HttpURLConnection) connection).disconnect();

            // A non-empty local file equal to the remote length counts as complete; onSuccess is
            // then posted like the other callbacks.
            if (downloader.totalSize == downloader.downloadedSize && downloader.downloadedSize > 0) {
                if (downloader.listener != null) {
                    App.getMainHandler().post(new DownloadSucceededTask(downloader, file));
                }

                // Example: a 2048-byte cached file with a 2048-byte remote length ends here with
                // no transfer, while a 1000-byte leftover for the same URL goes on below.
                return;
            }

            String path = file.getAbsolutePath();

            if (file.exists()) {
                // Any partial or mismatched file is removed, so the download always restarts from
                // byte zero rather than resuming.
                file.delete();
            }

            Logger.writeToFile("FileDownloader -> checkFileSize()");

            if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                Logger.writeToFile("FileDownloader -> checkFileSize() " +
                        "-> NetworkUtils.isNetworkAvailable = true");

                if (!NetworkUtils.isWifiConnected(App.getAppContext())) {
                    Logger.writeToFile("FileDownloader -> checkFileSize() -> NetworkUtils" +
                            ".isWifiConnected = false");
                    if (AppConfig.userSession.isWifiOnly()) {
                        Logger.writeToFile("FileDownloader -> checkFileSize() -> isWifyOnly = true");
                        // With the wifi-only setting on, the user is asked on the main thread
                        // whether to drop it before anything is downloaded.
                        App.getMainHandler().post(new WifiConfirmTask(this, path));
                    } else {
                        Logger.writeToFile("FileDownloader -> checkFileSize() -> " +
                                "isWifyOnly = false");
                        // Otherwise the main thread goes on to downloadWithConfirm, which may show
                        // the traffic warning.
                        App.getMainHandler().post(new WifiOnlyRetryTask(this, path));
                    }
                } else {
                    Logger.writeToFile("FileDownloader -> checkFileSize() -> NetworkUtils" +
                            ".isWifiConnected = true");
                    // On Wi-Fi, startDownload is called straight from this background thread; it
                    // only posts callbacks and starts DownloadThread.
                    downloader.startDownload(path);
                }
            } else {
                Logger.writeToFile("FileDownloader -> checkFileSize() -> NetworkUtils" +
                        ".isNetworkAvailable = false");
                App.getMainHandler().post(new NetworkUnavailableTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed URL, a non-HTTP connection or a failed connection all end here.
            App.getMainHandler().post(new DownloadErrorTask(this));
        }
    }
}
