/*
 * Builds camera, album and crop intents for picking a square image. The source and crop output
 * URIs live in static fields that every call shares. getAlbumIntent and getCropIntent each make a
 * fresh output URI through FileManager before adding the crop extras, so getCropUri afterwards
 * names that call's file. setSourceUri has to come before getCropIntent, which reads it.
 */
package com.pelrevan.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelrevan.utils.download.FileManager;

/**
 * @desc 拍照、相册选图与裁剪
 */
public class ImagePicker {
    // 待裁剪图片
    private static Uri sourceUri;
    // 裁剪输出图片
    private static Uri cropUri;

    /**
     * 拍照
     */
    public static Intent getCameraIntent(Context context) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * 从相册选图并裁剪，结果写入裁剪输出图片
     */
    public static Intent getAlbumIntent(Context context) {
        // The new URI must be in place before putCropExtras copies cropUri into EXTRA_OUTPUT; any
        // later album or crop call replaces it.
        cropUri = FileManager.generateImageUri();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        putCropExtras(intent);
        return intent;
    }

    /**
     * 裁剪待裁剪图片
     */
    public static Intent getCropIntent(Context context) {
        cropUri = FileManager.generateImageUri();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        // Without this grant the crop activity may be unable to open sourceUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        putCropExtras(intent);
        return intent;
    }

    private static void putCropExtras(Intent intent) {
        intent.putExtra("crop", "true");
        // The crop is locked to a 1:1 aspect and scaled to 300 by 300 pixels. With return-data
        // false, the picture goes to the output URI instead of coming back in the result intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    public static void setSourceUri(Uri uri) {
        sourceUri = uri;
    }

    public static Uri getCropUri() {
        return cropUri;
    }

    public static void setCropUri(Uri uri) {
        cropUri = uri;
    }
}
