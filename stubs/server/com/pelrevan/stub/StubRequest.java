// Stand-in server part: one API call as a handler sees it (params, upload, session).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubRequest {
	private final StubServer server;
	private final String path;
	private final String action;
	private final Map<String, List<String>> headers;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final List<Multipart.Part> files = new ArrayList<Multipart.Part>();
	private volatile StubSession session;
	private volatile String setCookie;
	private volatile String msg = "ok";

	StubRequest(StubServer server, String path, String action, Map<String, List<String>> headers) {
		this.server = server;
		this.path = path;
		this.action = action;
		this.headers = headers;
	}

	void addParam(String name, String value) {
		params.put(name, value);
	}

	void addFile(Multipart.Part part) {
		files.add(part);
	}

	void setSession(StubSession session) {
		this.session = session;
	}

	String setCookie() {
		return setCookie;
	}

	String msg() {
		return msg;
	}

	public StubServer server() {
		return server;
	}

	/** Full request path, e.g. /jkrservice/app/ssl/user/v1/login (echoed as "act"). */
	public String path() {
		return path;
	}

	/** Path after /jkrservice/app/ssl/, e.g. user/v1/login. */
	public String action() {
		return action;
	}

	/** First value of a request header (case-insensitive), or null. */
	public String header(String name) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	/** A String param, or null if absent. */
	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String def) {
		String v = params.get(name);
		return v == null ? def : v;
	}

	public int intParam(String name, int def) {
		String v = params.get(name);
		if (v == null || v.trim().isEmpty()) {
			return def;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw new StubFailure("bad number for " + name + ": " + v);
		}
	}

	/** A param that must be present and non-empty; otherwise the call fails with code 1. */
	public String require(String name) {
		String v = params.get(name);
		if (v == null || v.isEmpty()) {
			throw new StubFailure("missing parameter: " + name);
		}
		return v;
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	public Map<String, String> params() {
		return Collections.unmodifiableMap(params);
	}

	/** The uploaded part named "file", or null. */
	public Multipart.Part file() {
		return file("file");
	}

	public Multipart.Part file(String partName) {
		for (Multipart.Part p : files) {
			if (partName.equals(p.name)) {
				return p;
			}
		}
		return null;
	}

	/** Stores the uploaded "file" part and returns its URL path (/upload/...), or null if none. */
	public String saveFile() {
		Multipart.Part p = file();
		return p == null ? null : server.files().save(p.bytes, p.filename);
	}

	/** The session named by the request cookie, or null. */
	public StubSession session() {
		return session;
	}

	/** The logged-in user id, or null. */
	public String userId() {
		StubSession s = session;
		return s == null ? null : s.userId;
	}

	/** The session, or a 401 reply if there is none. */
	public StubSession requireSession() {
		StubSession s = session;
		if (s == null) {
			throw new StubFailure(401, "unauthorized", 401);
		}
		return s;
	}

	/** Starts a new session for userId and sends its Set-Cookie with this reply. */
	public StubSession login(String userId) {
		StubSession old = session;
		if (old != null) {
			server.dropSession(old.id);
		}
		StubSession s = server.newSession(userId);
		session = s;
		setCookie = s.cookie();
		return s;
	}

	/** Ends the current session, if any. */
	public void logout() {
		StubSession s = session;
		if (s != null) {
			server.dropSession(s.id);
			session = null;
		}
	}

	/** Sets the "msg" of a successful reply (default "ok"). */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return action + " " + params + (files.isEmpty() ? "" : " files=" + files);
	}
}
