/*
 * Abstract base for one server call: a subclass sets url, params, tag, callback and optionally
 * cacheFile, then calls doRequest(this) to post a JsonPostRequest with the session cookie. A JSON
 * reply reaches handleJsonResponse, where code 0 lets parseResponse fill data for
 * callback.onSuccess. Being offline, HTTP errors, a non-zero code and JSON errors end in
 * callback.onFailure, and a 401 also opens the login screen when context is set.
 */
package com.pelrevan.frame.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.network.NetworkUtils;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class AuthBase implements Response.ErrorListener, Response.Listener {

	private static Logger logger = Logger.getInstance(AuthBase.class);

	protected Context context;

	protected String tag;

	protected Map params = new HashMap();

	/**
	 * Handed to onSuccess after parseResponse; the return value of parseResponse is not used, so a
	 * subclass reports its result by assigning this field.
	 */
	protected Object data = null;

	protected String url;

	protected ResponseCallback callback;

	protected File cacheFile;

	/**
	 * -1 means no HTTP status is known; onErrorResponse overwrites it for each failed call.
	 */
	private int statusCode = -1;

	private AuthBase requester;

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		logger.e("AuthBase#onErrorResponse AuthBase=%s, volleyError=%s",
				requester != null ? requester.getClass().getSimpleName() : "null",
				volleyError.getMessage());

		// statusCode is -1 when there was no HTTP response, such as a timeout.
		statusCode = -1;
		// A ParseError from JsonPostRequest carries no network response, so a malformed body
		// reports -1 here.
		if (volleyError != null && volleyError.networkResponse != null) {
			statusCode = volleyError.networkResponse.statusCode;
		}

		if (callback != null) {
			callback.onFailure(statusCode, statusCode == HttpURLConnection.HTTP_UNAUTHORIZED ? App
					.getAppContext().getString(R.string.unauthorized) : App.getAppContext()
					.getString(R.string.unknow_error));
		}

		if (context != null && statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
			context.startActivity(LoginActivity.createIntent(App.getAppContext(),
					LoginActivity.class, R.string.login, new String[0]));
		}
	}

	protected void doRequest(AuthBase requester) {

		// When offline the call stops before requester is stored or any request is queued.
		if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
			if (callback != null) {
				callback.onFailure(statusCode,
						App.getAppContext().getString(R.string.network_unavailable));
			}
			return;
		}
		this.requester = requester;
		// requester serves as both success and error listener, so Volley calls back the object
		// passed in.
		JsonPostRequest request = new JsonPostRequest(url, requester, requester, params, cacheFile);

		String cookie = AppConfig.userSession.getCookie();
		if (!StringUtils.isEmpty(cookie)) {
			request.setRequestCookie(cookie);
		}

		request.setShouldCache(false);
		// 10 second timeout and one retry; with multiplier 1.0 the retry's timeout grows by 10000
		// * 1.0 to 20 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		// The tag lets ServerRequest.cancelRequests(tag) drop queued calls for this requester.
		request.setTag(tag);
		ServerRequest.getInstance(App.getAppContext()).addRequest(request);

		logger.d("AuthBase#doRequest AuthBase=%s,\nurl=%s,\nmap=%s,\ncoockie=%s",
				requester != null ? requester.getClass().getSimpleName() : "null", url,
				StringUtils.mapToString(params), cookie);
	}

	@Override
	public void onResponse(Object jsonObject) {
		handleJsonResponse((JSONObject) jsonObject);
	}

	public void handleJsonResponse(JSONObject jsonObject) {
		logger.d("AuthBase#doRequest AuthBase=%s,statusCode=%d,jsonObject=%s",
				requester != null ? requester.getClass().getSimpleName() : "null", 200,
				jsonObject.toString());

		// optInt yields 0 when code is absent or not numeric, so such a reply is treated as
		// success.
		int jsonCode = jsonObject.optInt("code");
		logger.d("AuthBase#doRequest AuthBase=%s,jsonCode=%d",
				requester != null ? requester.getClass().getSimpleName() : "null", jsonCode);

		try {
			if (jsonCode == 0) {
				parseResponse(jsonObject);

				if (callback != null) {
					callback.onSuccess(data);
				}
			} else {
				// getString throws when msg is missing; the catch then reports the exception text,
				// still under status 1000, which marks failures reported in the body.
				String errorMessage = jsonObject.getString("msg");
				if (callback != null) {
					callback.onFailure(1000, errorMessage);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			String errorMessage = e.getMessage();
			if (callback != null) {
				callback.onFailure(1000, errorMessage);
			}
		}
	}

	public abstract Object parseResponse(JSONObject jsonObject) throws JSONException;
}
