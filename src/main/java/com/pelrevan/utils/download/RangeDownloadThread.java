/*
 * Downloads one inclusive byte range of a URL into its own slot of the local file, writing from
 * offset start. DownloadThread polls finished, success and downloaded from another thread to build
 * progress and decide the outcome. finished becomes true both on a normal end and on IOException,
 * and success tells the two apart.
 */
package com.pelrevan.utils.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 多线程下载的每线程下载
 */
class RangeDownloadThread extends Thread {
    final FileDownloader downloader;
    private boolean finished = false;
    private int downloaded = 0;
    private boolean success = true;
    private int start;
    private int end;
    /**
     * Absolute offset of the next byte to read; it begins at start and ends one past the last byte
     * written.
     */
    private int position;
    private File file;
    private URL url;

    public RangeDownloadThread(FileDownloader downloader, URL url, File file, int startPosition,
            int endPosition) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
        this.start = startPosition;
        this.position = startPosition;
        this.end = endPosition;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getDownloaded() {
        return downloaded;
    }

    @Override
    public void run() {
        BufferedInputStream bis = null;
        RandomAccessFile fos = null;
        byte[] buf = new byte[1024];
        URLConnection con = null;
        try {
            con = url.openConnection();
            con.setAllowUserInteraction(true);
            // HTTP ranges include both ends, so start 0 and end 99 ask for 100 bytes.
            con.setRequestProperty("Range", "bytes=" + start + "-" + end);
            // Read-write mode creates the file if absent, and seek places this range at its own
            // offset.
            fos = new RandomAccessFile(file, "rw");
            fos.seek(start);
            bis = new BufferedInputStream(con.getInputStream());
            // Stops once position passes end (the last byte is read) or the stream ends early.
            while (position <= end) {
                int len = bis.read(buf, 0, 1024);
                if (len == -1)
                    break;
                fos.write(buf, 0, len);
                position += len;
                if (position > end) {
                    // Counts only the bytes up to end: with start 0, end 99 and a first read of
                    // 1024, position becomes 1024 and downloaded grows by 1024 - 925 + 1 = 100.
                    downloaded += len - (position - end) + 1;
                } else
                    downloaded += len;
            }
            bis.close();
            fos.close();
            // A stream that ends before reaching end still counts as a successful finish.
            finished = true;
            success = true;
        } catch (IOException e) {
            // On IOException, each stream that was opened is closed, and the range is marked
            // finished but failed, which makes DownloadThread report a failure.
            FileDownloader.logger.e("FileDownloader#FileDownloadThread IOException=%s", e.getMessage());
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            finished = true;
            success = false;
        }
    }
}
