/*
 * Keeps one process-wide Volley request queue; the first getInstance call creates it with that
 * call's context and installs SystemTrustManager, and later context arguments are ignored.
 * Requests join this queue and can be cancelled by their tag.
 */
package com.pelrevan.frame.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pelrevan.utils.log.Logger;

public class ServerRequest {

	private static Logger logger = Logger.getInstance(ServerRequest.class);

	private static ServerRequest instance = null;

	private Context context = null;

	private RequestQueue requestQueue = null;

	private ServerRequest(Context context) {
		this.context = context;
		this.requestQueue = Volley.newRequestQueue(this.context);
		SystemTrustManager.install();
	}

	public synchronized static ServerRequest getInstance(Context context) {
		logger.d("ServerRequest#getInstance");
		if (instance == null)
			instance = new ServerRequest(context);
		return instance;
	}

	public void addRequest(Request request) {
		requestQueue.add(request);
	}

	public void cancelRequests(Object flag) {
		if (requestQueue == null || flag == null)
			return;
		requestQueue.cancelAll(flag);
	}
}
