/*
 * Routes each network image fetch through AppConfig.serverUrl before the inherited download runs.
 * When the server system property is set, the image url's scheme, host and port are swapped for
 * it.
 */
package com.pelrevan.frame.app;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pelrevan.frame.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches network images from the server that AppConfig.serverUrl points at.
 */
class ServerImageDownloader extends BaseImageDownloader {

	ServerImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		return super.getStreamFromNetwork(AppConfig.serverUrl(imageUri), extra);
	}
}
