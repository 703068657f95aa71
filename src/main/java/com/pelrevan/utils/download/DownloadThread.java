/*
 * Drives one file download in the background. It reads the content length, splits it into ranges
 * for RangeDownloadThread workers, then polls them once a second, posting progress, failure or
 * success to the main thread. ProgressTask reads back contentLength and downloaded, and the
 * failure tasks read file.
 */
package com.pelrevan.utils.download;

import com.pelrevan.frame.app.App;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

class DownloadThread extends Thread {
    final FileDownloader downloader;
    int contentLength;
    int downloaded;
    File file;
    private String url;
    private boolean success = true;
    private int remainder;
    private int chunkSize;
    /**
     * With one thread the whole body is a single range: for a 2500-byte file, chunkSize is 2500,
     * remainder is 0, and the worker asks for bytes 0 to 2499.
     */
    private static final int COUNT_THREAD = 1;// 下载线程个数

    public DownloadThread(FileDownloader downloader, String url, File file) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        RangeDownloadThread[] rangeThreads = new RangeDownloadThread[COUNT_THREAD];
        try {
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            // This first connection only reads the length; a non-HTTP URL fails the cast below and
            // lands in the catch block.
            contentLength = connection.getContentLength();
            ((HttpURLConnection) connection).disconnect();
            chunkSize = contentLength / COUNT_THREAD;
            remainder = contentLength % COUNT_THREAD;

            for (int i = 0; i < COUNT_THREAD; i++) {
                RangeDownloadThread rangeThread = new RangeDownloadThread(downloader, myUrl, file, chunkSize * i,
                        chunkSize * (i + 1) - 1);
                rangeThread.setName("Thread" + i);
                rangeThread.start();
                rangeThreads[i] = rangeThread;
            }

            boolean finished = false;
            while (!finished) {
                finished = true;
                // Rebuilt on every pass, starting from remainder, because the workers report
                // running totals.
                downloaded = remainder;
                for (int i = 0; i < rangeThreads.length; i++) {
                    downloaded += rangeThreads[i].getDownloaded();
                    if (!rangeThreads[i].isFinished()) {
                        finished = false;
                    } else {
                        // A finished worker that failed ends the loop at once with a failure
                        // callback, and no success callback follows.
                        success = rangeThreads[i].isSuccess();
                        if (!success) {
                            App.getMainHandler().post(new DownloadThreadFailedTask(this));
                            return;
                        }
                    }
                }

                // Progress is posted on every pass, including the last one after all workers
                // finish, and the one-second sleep runs then too.
                App.getMainHandler().post(new ProgressTask(this));
                sleep(1000);
            }

            if (downloader.listener != null && success) {
                App.getMainHandler().post(new DownloadSucceededTask(downloader, file));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileDownloader.logger.e("FileDownloader#FileDownloadThread Exception=%s", e.getMessage());
            App.getMainHandler().post(new ThreadExceptionTask(this));
        }
    }
}
