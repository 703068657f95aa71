/*
 * Sets up process-wide state when the application starts: onCreate stores this instance as the
 * static app context, then fills AppConfig fields in a fixed order with screen size and scale
 * ratios, the image loader setup, the saved login session and this package's info. Other code
 * reads these through the static getters and AppConfig, so they hold values only after onCreate
 * has run.
 */
package com.pelrevan.frame.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.login.data.LoginUser;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class App extends Application {

	private static Context appContext;

	private static Handler mainHandler;

	private static Logger log = Logger.getInstance(App.class);

	public static Context getAppContext() {
		return appContext;
	}

	public static Handler getMainHandler() {
		// Created on first use; new Handler() binds to the Looper of whichever thread makes that
		// first call, and later calls return the same handler.
		if (mainHandler == null) {
			mainHandler = new Handler();
		}
		return mainHandler;
	}

	private void initScreenMetrics() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
		// Ratios compare the screen with a 720 by 1280 pixel baseline, so a 1080 by 1920 screen
		// gives 1.5 for both.
		AppConfig.widthRatio = metrics.widthPixels / 720f;
		AppConfig.heightRatio = metrics.heightPixels / 1280f;
	}

	private void initImageLoader() {
		// LIFO processing runs the most recently queued image task first, and disk cache files are
		// named by an MD5 hash of the image key.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCache(new WeakMemoryCache())
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new ServerImageDownloader(this))
				.defaultDisplayImageOptions(AppConfig.displayImageOptions).build();
		ImageLoader.getInstance().init(config);
	}

	private void initLoginUser() {
		// AuthBase and JsonPostRequest read and write the cookie through AppConfig.userSession, so
		// it must be set here before any request is made.
		AppConfig.userSession = LoginUser.getInstance(this);
		AppConfig.userSession.load();
	}

	private void initPackageInfo() {
		PackageManager pm = this.getPackageManager();
		try {
			AppConfig.packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, AppConfig.packageInfo keeps its previous value.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.setEnabled(true);
		log.d("App#onCreate");

		// Assigned before the init steps so getAppContext() already returns this instance while
		// they run.
		App.appContext = this;

		initScreenMetrics();

		initImageLoader();

		initLoginUser();

		initPackageInfo();
	}
}
