package com.pelrevan.utils.download;

/**
 * Callbacks posted through the main handler run on the main thread; onSuccess may also come from a
 * worker thread.
 */
public interface DownloadListener {
	void onStart();

	void onProgress(int current, int total);

	void onSuccess(String filename);

	void onFailure(String filename, String error);
}
