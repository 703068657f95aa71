/*
 * Downloads a remote file into a cache directory, naming it after the MD5 of the URL, and reports
 * each step through a DownloadListener on the main thread. download() stores the URL and listener,
 * picks the local path and starts FileSizeChecker. That check may report the file as already
 * complete, or choose how to go on from the network state. startDownload() then starts
 * DownloadThread with the URL stored by download(). FileSizeChecker shares totalSize and
 * downloadedSize, and the posted tasks read url, listener and context.
 */
package com.pelrevan.utils.download;

import android.content.Context;
import android.os.Environment;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.Md5Coder;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileDownloader {
    static Logger logger = Logger.getInstance(FileDownloader.class);
    // 保存路径
    private static final String CACHE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/com.pelrevan/cache/media";
    // 文件的总大小
    int totalSize;
    // 已下载的大小
    int downloadedSize;
    Context context;
    String url;
    DownloadListener listener;

    public FileDownloader(Context context) {
        this.context = context;
        File dirFile = new File(CACHE_DIR);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // 判断文件夹是否存在
        if (!dirFile.exists()) {
            // The task reads the listener when it runs, so it reaches one only if download() has
            // set it by then; the constructor carries on regardless.
            App.getMainHandler().post(new DownloadFailedTask(this));
        }
    }

    /**
     * 对文件大小进行格式化
     */
    private String formatSize(long size) {
        String s;
        // Examples: 500 gives "500字节", 1536 gives "1.5KB" and 3145728 gives "3.0MB"; the decimal
        // mark follows the default locale.
        if (size < 1024) {
            s = size + "字节";
        } else if (1024 <= size && size < 1024 * 1024) {
            s = String.format("%.1fKB", size / 1024f);
        } else {
            s = String.format("%.1fMB", size / 1048576f);
        }
        return s;
    }

    /**
     * 当前链接的文件检查大小
     */
    private void checkFileSize(File file) {
        // The size check uses the network, so it runs on its own thread.
        new Thread(new FileSizeChecker(this, file)).start();
    }

    /**
     * 开始下载
     */
    public void startDownload(String path) {
        File file = new File(path);
        try {
            // A failure to create the file is only logged; the workers open it in read-write mode,
            // which creates it if absent.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            logger.e("FileDownloader#start IOException=%s", e.getMessage());
        }

        if (file == null) {
            App.getMainHandler().post(new DownloadFailedPathTask(this, path));
            return;
        }
        App.getMainHandler().post(new DownloadStartedTask(this));

        // Uses the URL that download() stored, so download() has to come first.
        new DownloadThread(this, url, file).start();
    }

    /**
     * 是否WIFI非常提示后下载
     */
    public void downloadWithConfirm(final String path, long contentLength) {
        // With the traffic tip on, the context is cast to BaseActivity, so it must be one;
        // confirming calls startDownload with the same path.
        if (AppConfig.userSession.isFlowTip()) {

            ((BaseActivity) context).showConfirmDialog(R.string.hint, 0, R.string.confirm,
                    R.string.cancel, new ConfirmDownloadListener(this, path), String.format(Locale
                            .getDefault(), "下载该文件将消耗流量：%s, 确定要继续下载吗？", formatSize(contentLength)));

        } else {
            startDownload(path);
        }
    }

    /**
     * 下载远程文件
     */
    public void download(String url, DownloadListener listener) {
        // The stored URL goes through AppConfig.serverUrl, but the emptiness check, the cache name
        // and the extension below all use the raw argument.
        this.url = AppConfig.serverUrl(url);
        this.listener = listener;

        if (StringUtils.isEmpty(url)) {
            App.getMainHandler().post(new UrlEmptyTask(this, listener));
            return;
        }

        StringBuilder path = new StringBuilder(CACHE_DIR);
        path.append("/").append(Md5Coder.toMd5(url));
        // Keeps the text from the last dot on as the extension: "a/b.mp4" ends the path with
        // ".mp4", while a URL that ends in a dot adds none.
        if (url.contains(".")) {
            int index = url.lastIndexOf(".");
            if (index != url.length() - 1) {
                path.append(url.substring(index));
            }
        }

        File file = new File(path.toString());
        if (file.exists()) {
            // A file left from an earlier run is measured so that FileSizeChecker can tell whether
            // it is already complete.
            downloadedSize = (int) file.length();
        }

        checkFileSize(file);
    }
}
