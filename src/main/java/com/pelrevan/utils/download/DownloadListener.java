package com.pelrevan.utils.download;

/**
 * Callbacks are posted through the main handler, so they run on the main thread.
 */
public interface DownloadListener {
	void onStart();

	void onProgress(int current, int total);

	void onSuccess(String filename);

	void onFailure(String filename, String error);
}
