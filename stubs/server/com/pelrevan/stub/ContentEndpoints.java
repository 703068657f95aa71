// Stand-in server: content lists (health/v1/list, by type code) and likes (user/v1/good).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Content items come from the {@code items} arrays of seed/content.json (reading) and
 * seed/media.json (pressure relief): {id, type (0..8 reading categories,
 * 9 photo, 10 article, 11 fm, 12 music, 13 game, 14 video, 15 healthy), title, content, file,
 * background, createtime, goodnum, score}. Likes are kept per kind (0 content, 1 topic) and
 * target, one per user.
 */
public class ContentEndpoints {
	public static final int PAGE_SIZE = 10;

	public static void register(StubServer server) {
		server.on("health/v1/list", req -> {
			int type = Integer.parseInt(req.require("type"));
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject item : items(server)) {
				if (item.optInt("type") == type) {
					items.add(withLikes(server, req, 0, item));
				}
			}
			return page(items, req.intParam("pageno", 1));
		});

		server.onAuth("user/v1/good", req -> {
			long target = Long.parseLong(req.require("targetid"));
			if (!likers(server, req.intParam("type", 0), target).add(req.userId())) {
				throw StubServer.fail("已经赞过了");
			}
			return true;
		});
	}

	/** The seeded items with their likes as this user sees them. */
	public static JSONObject withLikes(StubServer server, StubRequest req, int kind, JSONObject item)
			throws Exception {
		JSONObject out = new JSONObject(item.toString());
		Set<String> likers = likers(server, kind, item.optLong("id"));
		out.put("goodnum", item.optInt("goodnum") + likers.size());
		out.put("hasgood", req.userId() != null && likers.contains(req.userId()));
		return out;
	}

	public static Set<String> likers(StubServer server, int kind, long target) {
		Map<String, Set<String>> likes = server.state("likes", ConcurrentHashMap::new);
		return likes.computeIfAbsent(kind + ":" + target, k -> ConcurrentHashMap.newKeySet());
	}

	/** One page of a list as the app's pagers read it: {pageno, pagetotal, list}. */
	public static JSONObject page(List<?> all, int pageNo) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), pageNo * PAGE_SIZE); i++) {
			list.put(all.get(i));
		}
		JSONObject page = new JSONObject();
		page.put("pageno", pageNo);
		page.put("pagetotal", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		page.put("list", list);
		return page;
	}

	public static List<JSONObject> items(StubServer server) {
		return server.state("content", () -> {
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (String name : new String[] {"content", "media"}) {
				JSONArray seeded = server.seed(name).optJSONArray("items");
				for (int i = 0; seeded != null && i < seeded.length(); i++) {
					items.add(seeded.optJSONObject(i));
				}
			}
			return items;
		});
	}
}
