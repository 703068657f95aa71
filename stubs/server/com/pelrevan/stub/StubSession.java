// Stand-in server part: one logged-in session, keyed by its JSESSIONID cookie.
package com.pelrevan.stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubSession {
	public static final String COOKIE_NAME = "JSESSIONID";

	public final String id;
	public final String userId;
	/** Free per-session storage for endpoint classes. */
	public final Map<String, Object> attrs = new ConcurrentHashMap<String, Object>();

	StubSession(String id, String userId) {
		this.id = id;
		this.userId = userId;
	}

	/** The Set-Cookie value for this session; the app sends it back verbatim as Cookie. */
	public String cookie() {
		return COOKIE_NAME + "=" + id + "; Path=/";
	}

	@Override
	public String toString() {
		return "StubSession(" + id + ", user=" + userId + ")";
	}
}
