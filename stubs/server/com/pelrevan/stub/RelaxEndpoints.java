// Stand-in server part: pressure-relief intros, random relax pieces and their ratings (heart/v1/*).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * From seed/relax.json: {@code intros} [{type (0 music, 1 vent, 2 guide, 3 training), content,
 * audiofile, endfile}] and {@code pieces} [{fid, type (0 music, 3 confidence, 4 love, 5 and 6
 * training videos), intro, file, createtime}]. A random piece is drawn from the asked type's pieces
 * the user has not rated yet (all of them once every one is rated). Ratings (resultcode 0 much
 * better, 1 better, 2 no change) are kept per user and piece; a new rating replaces the old one.
 */
public class RelaxEndpoints {
	private static final Random RANDOM = new Random();

	public static void register(StubServer server) {
		server.on("heart/v1/reduceinfo", req -> {
			int type = Integer.parseInt(req.require("type"));
			for (JSONObject intro : list(server, "intros")) {
				if (intro.optInt("type") == type) {
					return intro;
				}
			}
			throw StubServer.fail("没有该类型的介绍");
		});

		server.on("heart/v1/random", req -> {
			int type = Integer.parseInt(req.require("type"));
			Map<Long, Integer> rated = req.userId() == null ? null : ratings(server, req.userId());
			List<JSONObject> all = new ArrayList<JSONObject>();
			List<JSONObject> fresh = new ArrayList<JSONObject>();
			for (JSONObject piece : list(server, "pieces")) {
				if (piece.optInt("type") == type) {
					all.add(piece);
					if (rated == null || !rated.containsKey(piece.optLong("fid"))) {
						fresh.add(piece);
					}
				}
			}
			List<JSONObject> from = fresh.isEmpty() ? all : fresh;
			if (from.isEmpty()) {
				throw StubServer.fail("暂无该类型的音视频");
			}
			return from.get(RANDOM.nextInt(from.size()));
		});

		server.onAuth("heart/v1/evaluate", req -> {
			long fid = Long.parseLong(req.require("fid"));
			int result = Integer.parseInt(req.require("resultcode"));
			if (result < 0 || result > 2) {
				throw StubServer.fail("评价结果无效");
			}
			for (JSONObject piece : list(server, "pieces")) {
				if (piece.optLong("fid") == fid) {
					ratings(server, req.userId()).put(fid, result);
					return true;
				}
			}
			throw StubServer.fail("没有该音视频");
		});
	}

	/** The user's ratings: fid → resultcode. */
	public static Map<Long, Integer> ratings(StubServer server, String userId) {
		Map<String, Map<Long, Integer>> all = server.state("relax-ratings", ConcurrentHashMap::new);
		return all.computeIfAbsent(userId, k -> new ConcurrentHashMap<Long, Integer>());
	}

	private static List<JSONObject> list(StubServer server, String key) {
		JSONArray array = server.seed("relax").optJSONArray(key);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			out.add(array.optJSONObject(i));
		}
		return out;
	}
}
