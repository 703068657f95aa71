// Stand-in server: each user's collected test groups (written by test/v1/favor, read by
// test/v1/favorlist).
package com.pelrevan.stub;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Seeded from seed/favorite.json: {"<uid>": [group, ...]}, each group a test group object as the
 * app's group lists read it. The latest collected comes first.
 */
public class Favorites {
	private final Map<String, List<JSONObject>> byUser = new ConcurrentHashMap<String, List<JSONObject>>();

	public static Favorites of(StubServer server) {
		return server.state("favorites", () -> new Favorites(server.seed("favorite")));
	}

	private Favorites(JSONObject seed) {
		for (Iterator<String> uids = seed.keys(); uids.hasNext(); ) {
			String uid = uids.next();
			JSONArray groups = seed.optJSONArray(uid);
			for (int i = 0; i < groups.length(); i++) {
				list(uid).add(groups.optJSONObject(i));
			}
		}
	}

	/** The user's collection, latest first; add to it with add(0, group). */
	public List<JSONObject> list(String uid) {
		return byUser.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<JSONObject>());
	}
}
