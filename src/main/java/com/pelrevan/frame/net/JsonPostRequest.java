/*
 * Builds a multipart POST to AppConfig.serverUrl(url) whose body is assembled once in the
 * constructor from an optional file and string parameters. On reply it decodes the body with the
 * charset from the response headers, saves any Set-Cookie value into the login session, parses a
 * JSONObject and hands it to the listener; decoding or JSON failures go to the error listener as a
 * ParseError.
 */
package com.pelrevan.frame.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest extends Request {

	private static Logger logger = Logger.getInstance(JsonPostRequest.class);

	private Response.Listener listener;

	private String cookie;

	private File file;

	/**
	 * Stays null until setRequestCookie, so requests without a cookie use Volley's default
	 * headers.
	 */
	private Map headers = null;

	private Map params;

	private MultipartEntity entity = new MultipartEntity();

	public JsonPostRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, Map params,
			File file) {
		super(Method.POST, AppConfig.serverUrl(url), errorListener);

		logger.d(
				"JsonPostRequest#contructor: \nurl=%s,\nlistener=%s,\nerrorListener=%s,\nmap=%s,file=%s",
				url, String.valueOf(listener), String.valueOf(errorListener),
				StringUtils.mapToString(params), file == null ? "null" : file
						.getAbsolutePath());

		this.listener = listener;
		this.params = params;
		this.file = file;
		// Parts are added here, so changes to params or file after construction do not reach the
		// body.
		addParts();
	}

	private void addParts() {
		if (file != null) {
			FileBody fileBody = new FileBody(file);
			// The file goes under the part name file, ahead of the string parts.
			entity.addPart("file", fileBody);
		}
		try {
			if (params != null && params.size() > 0) {
				Set entries = params.entrySet();
				for (Iterator it = entries.iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					Object key = entry.getKey();
					Object value = entry.getValue();
					// Keys and values must be Strings; each becomes a UTF-8 text part named by its
					// key.
					StringBody stringBody = new StringBody((String) value,
							Charset.forName("UTF-8"));
					entity.addPart((String) key, stringBody);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the remaining parameters are left out and the request still goes
			// out.
			logger.e("JsonPostRequest#addFilePart exception=%s",
					e.getMessage());
		}
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		logger.d("JsonPostRequest#parseNetworkResponse response=%d",
				response.statusCode);
		try {
			// parseCharset falls back to ISO-8859-1 when Content-Type names no charset.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			logger.d("JsonPostRequest#parseNetworkResponse jsonString=%s",
					jsonString);

			cookie = response.headers
					.get("Set-Cookie");
			if (!StringUtils.isEmpty(cookie)) {
				AppConfig.userSession.setCookie(cookie);
			}

			JSONObject jsonObject = new JSONObject(jsonString);
			// Copies the cookie into the reply so parseResponse can read it; with no Set-Cookie
			// header the value is null and no key is added.
			jsonObject.put("Cookie", cookie);

			return Response.success(jsonObject,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}

	@Override
	protected void deliverResponse(Object response) {
		deliverResponse((JSONObject) response);
	}

	public void setRequestCookie(String cookie) {
		logger.d("JsonPostRequest#setRequestCookie cookie=%s", cookie);
		if (headers == null) {
			headers = new HashMap(1);
		}
		headers.put("Cookie", cookie);
	}

	@Override
	public Map getHeaders() throws AuthFailureError {
		// When a cookie is set, this map replaces the default headers entirely and holds only
		// Cookie.
		return headers == null ? super.getHeaders() : headers;
	}

	@Override
	public String getBodyContentType() {
		// The value includes the multipart boundary, which must match the body written by getBody.
		return entity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			entity.writeTo(bos);
		} catch (IOException e) {
			e.printStackTrace();
			logger.e("JsonPostRequest#getBody IOException=%s", e.getMessage());
		}
		// On an IOException the bytes written so far are still sent.
		return bos.toByteArray();
	}
}
