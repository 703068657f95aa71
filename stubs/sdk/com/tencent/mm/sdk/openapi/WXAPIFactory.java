// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory).
// No WeChat app exists on this host: the handle reports WeChat installed and supported,
// and records registered app ids and sent requests so tests can read them.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WXAPIFactory {
	/** Every request passed to sendReq, oldest first. */
	public static final List<BaseReq> sent = new CopyOnWriteArrayList<BaseReq>();
	/** Every app id passed to registerApp. */
	public static final List<String> registered = new CopyOnWriteArrayList<String>();
	/** What the handle reports; tests may switch these off. */
	public static volatile boolean installed = true;
	public static volatile boolean supported = true;

	private WXAPIFactory() {
	}

	/**
	 * The context and appId are ignored here, unlike the SDK, whose handle keeps the app id.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				return installed;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return supported;
			}

			@Override
			public boolean registerApp(String id) {
				registered.add(String.valueOf(id));
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				sent.add(req);
				return true;
			}
		};
	}

	/** Clears recorded calls and restores the defaults (call between tests). */
	public static void reset() {
		sent.clear();
		registered.clear();
		installed = true;
		supported = true;
	}
}
