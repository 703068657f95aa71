/*
 * Helpers for image and cache files on external storage. They create a fresh empty JPEG file for a
 * capture URI, look up the file path behind a content URI through MediaStore, and delete a
 * directory tree or a single file. The first two return null on failure instead of throwing; the
 * delete methods return false.
 */
package com.pelrevan.utils.download;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelrevan.frame.app.App;
import com.pelrevan.utils.log.Logger;

import java.io.File;
import java.util.UUID;

public class FileManager {
    private static Logger logger = Logger.getInstance(FileManager.class);
    // 缓存路径
    private static final String IMAGE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/com.mental/cache/image";

    private static long counter = 0L;

    /**
     * 生成临时图片URI
     */
    public static Uri generateImageUri() {
        Uri uri = null;
        try {
            File dirFile = new File(IMAGE_DIR);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // 判断文件夹是否存在
            if (dirFile.exists()) {
                // A random UUID name keeps the new file apart from earlier ones; createNewFile
                // returns false if the file exists, and uri then stays null.
                String path = dirFile + "/" + UUID.randomUUID().toString() + ".jpg";
                File file = new File(path);
                if (file.createNewFile()) {
                    uri = Uri.fromFile(file);
                }
            }
        } catch (Exception ex) {
            logger.e("FileManager#generateImageUrl exception=%s", ex.getMessage());
        }
        return uri;
    }

    /**
     * 获取图片实际路径
     */
    public static String getImagePath(Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            // A null cursor throws in the next line and is caught, so the method then returns
            // null.
            cursor = App.getAppContext().getContentResolver().query(uri,
                    projection, null, null, null);
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the found path and the failed path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 删除指定文件夹及其下所有文件
     */
    public static boolean deleteRecursively(String fullPath) {
        // A trailing separator is added if missing; File drops it again, so "/a/b" and "/a/b/"
        // name the same directory.
        String path = fullPath.endsWith(File.separator) ? fullPath : fullPath + File.separator;
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = file.listFiles();
        // Children are removed depth first. The first failed deletion stops the loop and leaves
        // the remaining entries and this directory in place, and the method returns false.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteRecursively(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // The directory itself goes last, once it is empty, and its delete result becomes the
        // method's result.
        return file.delete();
    }

    public static boolean deleteFile(String fullPath) {
        File file = new File(fullPath);
        // Directories and missing paths give false without touching anything.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
}
