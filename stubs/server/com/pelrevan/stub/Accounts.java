// Stand-in server: the accounts store behind the account and profile endpoints.
package com.pelrevan.stub;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One server's accounts, keyed by phone ("mobile"), seeded from seed/user.json's
 * {@code accounts}. Each account is the JSON object the app's profile parser reads (uid,
 * mobile, nickname, pic, name, sex, age, birthday, job, corp, blood, marry, horoscope, height,
 * weight) plus its MD5 "password".
 */
public class Accounts {
	private final Map<String, JSONObject> byMobile = new LinkedHashMap<String, JSONObject>();
	private long nextUid = 1000;

	/** The store of this server, created from its seed on first use. */
	public static Accounts of(StubServer server) {
		return server.state("accounts", () -> new Accounts(server.seed("user")));
	}

	private Accounts(JSONObject seed) {
		JSONArray list = seed.optJSONArray("accounts");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject a = list.optJSONObject(i);
			byMobile.put(a.optString("mobile"), a);
			nextUid = Math.max(nextUid, a.optLong("uid") + 1);
		}
	}

	public synchronized JSONObject byMobile(String mobile) {
		return mobile == null ? null : byMobile.get(mobile);
	}

	public synchronized JSONObject byUid(String uid) {
		for (JSONObject a : byMobile.values()) {
			if (String.valueOf(a.optLong("uid")).equals(uid)) {
				return a;
			}
		}
		return null;
	}

	/** The account of the request's logged-in session (401 without one). */
	public JSONObject current(StubRequest req) {
		req.requireSession();
		JSONObject a = byUid(req.userId());
		if (a == null) {
			throw new StubFailure(401, "unauthorized", 401);
		}
		return a;
	}

	public synchronized JSONObject create(String mobile, String md5Password) throws Exception {
		JSONObject a = new JSONObject();
		a.put("uid", nextUid++);
		a.put("mobile", mobile);
		a.put("password", md5Password);
		byMobile.put(mobile, a);
		return a;
	}

	public synchronized void changeMobile(JSONObject account, String mobile) throws Exception {
		byMobile.remove(account.optString("mobile"));
		account.put("mobile", mobile);
		byMobile.put(mobile, account);
	}

	/** The account as the app reads it: without its password. */
	public static JSONObject profile(JSONObject account) throws Exception {
		JSONObject p = new JSONObject(account.toString());
		p.remove("password");
		return p;
	}
}
