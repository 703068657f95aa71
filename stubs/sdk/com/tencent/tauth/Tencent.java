// Stand-in for the QQ SDK entry point (com.tencent.tauth.Tencent).
// No QQ app exists on this host: shares are only recorded so tests can read them.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	/** Request codes the real SDK uses for QQ / Qzone shares. */
	public static final int REQUEST_QQ_SHARE = 10103;
	public static final int REQUEST_QZONE_SHARE = 10104;

	/** Last share sent, its target ("qq" or "qzone"), activity and listener. */
	public static Bundle lastShare;
	public static String lastTarget;
	public static Activity lastActivity;
	public static IUiListener lastListener;
	public static String lastAppId;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		lastAppId = appId;
		return new Tencent(appId);
	}

	public String getAppId() {
		return appId;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		record("qq", activity, params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		record("qzone", activity, params, listener);
	}

	private static void record(String target, Activity activity, Bundle params, IUiListener listener) {
		lastTarget = target;
		lastActivity = activity;
		lastShare = params;
		lastListener = listener;
	}

	/** Forgets the recorded share (call between tests). */
	public static void reset() {
		lastShare = null;
		lastTarget = null;
		lastActivity = null;
		lastListener = null;
		lastAppId = null;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (listener != null) {
			if (resultCode == Activity.RESULT_OK) {
				// This stub hands the Intent itself to onComplete; the SDK parses the result data
				// into a JSON response first.
				listener.onComplete(data);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				listener.onCancel();
			} else {
				listener.onError(new UiError(resultCode, "share failed", null));
			}
		}
		return requestCode == REQUEST_QQ_SHARE || requestCode == REQUEST_QZONE_SHARE;
	}
}
