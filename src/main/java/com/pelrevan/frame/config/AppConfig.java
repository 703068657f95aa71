package com.pelrevan.frame.config;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelrevan.module.login.data.LoginUser;

/**
 * Process-wide settings and state, written by App at start and read everywhere else.
 */
public class AppConfig {

	/**
	 * The system property that points the app at another server, e.g. http://127.0.0.1:8080.
	 */
	public static final String SERVER_PROPERTY = "pelrevan.server";

	public static int screenWidth;

	public static int screenHeight;

	public static float widthRatio;

	public static float heightRatio;

	public static DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static PackageInfo packageInfo;

	public static LoginUser userSession;

	/**
	 * With the server property set, the scheme, host and port of an http(s) url are replaced by
	 * it; otherwise the url stands.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || url == null || !url.startsWith("http")) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}
}
