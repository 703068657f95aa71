// Stand-in server part: test groups, their questions, scored results, ratings and collecting (test/v1/*).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test groups come from seed/test.json's {@code groups}: {groupid, type (1 professional, 2 emotion,
 * 3 character, 4 ability, 5 interest, 6 quiz), title, content, pic, duration, percent, goodnum,
 * createtime, asks: [{askid, no, content, options: [{optionid, opno, content, score}]}],
 * results: [{min, max, content}]}. A list of a type below 1 lists every group. A submitted paper
 * (one option per question, in question order) is scored by summing its options' scores; the
 * result whose range holds the sum is stored for the user and may then be rated once.
 */
public class TestEndpoints {

	public static void register(StubServer server) {
		server.on("test/v1/grouplist", req -> {
			int type = Integer.parseInt(req.require("type"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject group : groups(server)) {
				if (type < 1 || group.optInt("type") == type) {
					list.add(summary(group));
				}
			}
			return ContentEndpoints.page(list, req.intParam("pageno", 1));
		});

		server.on("test/v1/asklist", req -> {
			JSONArray asks = new JSONArray(group(server, req.require("groupid")).optJSONArray("asks").toString());
			for (int i = 0; i < asks.length(); i++) {
				JSONArray options = asks.getJSONObject(i).getJSONArray("options");
				for (int j = 0; j < options.length(); j++) {
					options.getJSONObject(j).remove("score");
				}
			}
			return asks;
		});

		server.onAuth("test/v1/submit", req -> {
			JSONObject group = group(server, req.require("groupid"));
			JSONArray asks = group.optJSONArray("asks");
			String[] chosen = req.require("optionids").split(",");
			if (chosen.length != asks.length()) {
				throw StubServer.fail("请完成所有题目");
			}
			int score = 0;
			for (int i = 0; i < asks.length(); i++) {
				JSONObject option = option(asks.getJSONObject(i), chosen[i].trim());
				if (option == null) {
					throw StubServer.fail("答案与题目不符");
				}
				score += option.optInt("score");
			}
			JSONObject result = new JSONObject();
			JSONArray ranges = group.optJSONArray("results");
			for (int i = 0; ranges != null && i < ranges.length(); i++) {
				JSONObject r = ranges.getJSONObject(i);
				if (score >= r.optInt("min") && score <= r.optInt("max")) {
					result.put("content", r.optString("content"));
				}
			}
			Map<Long, JSONObject> results = results(server);
			synchronized (results) {
				result.put("resultid", 7000 + results.size());
				result.put("uid", req.userId());
				result.put("groupid", group.optLong("groupid"));
				result.put("optionids", req.require("optionids"));
				result.put("score", score);
				results.put(result.getLong("resultid"), result);
			}
			JSONObject reply = new JSONObject();
			reply.put("resultid", result.getLong("resultid"));
			reply.put("content", result.optString("content", null));
			return reply;
		});

		server.onAuth("test/v1/evaluate", req -> {
			JSONObject result = results(server).get(Long.parseLong(req.require("resultid")));
			if (result == null || !req.userId().equals(result.optString("uid"))) {
				throw StubServer.fail("测试结果不存在");
			}
			int grade = Integer.parseInt(req.require("grade"));
			if (grade < 0 || grade > 3) {
				throw StubServer.fail("评分无效");
			}
			if (result.has("grade")) {
				throw StubServer.fail("已经评价过了");
			}
			result.put("grade", grade);
			return true;
		});

		server.onAuth("test/v1/favor", req -> {
			JSONObject group = group(server, req.require("groupid"));
			List<JSONObject> favorites = Favorites.of(server).list(req.userId());
			synchronized (favorites) {
				for (JSONObject f : favorites) {
					if (f.optLong("groupid") == group.optLong("groupid")) {
						throw StubServer.fail("已经收藏过了");
					}
				}
				favorites.add(0, summary(group));
			}
			return true;
		});
	}

	/** The stored results by resultid: {resultid, uid, groupid, optionids, score, content, grade}. */
	public static Map<Long, JSONObject> results(StubServer server) {
		return server.state("testResults", ConcurrentHashMap::new);
	}

	public static List<JSONObject> groups(StubServer server) {
		return server.state("testGroups", () -> {
			List<JSONObject> groups = new ArrayList<JSONObject>();
			JSONArray seeded = server.seed("test").optJSONArray("groups");
			for (int i = 0; seeded != null && i < seeded.length(); i++) {
				groups.add(seeded.optJSONObject(i));
			}
			return groups;
		});
	}

	private static JSONObject group(StubServer server, String groupid) {
		long id = Long.parseLong(groupid);
		for (JSONObject group : groups(server)) {
			if (group.optLong("groupid") == id) {
				return group;
			}
		}
		throw StubServer.fail("测试不存在");
	}

	private static JSONObject option(JSONObject ask, String optionid) {
		JSONArray options = ask.optJSONArray("options");
		for (int j = 0; options != null && j < options.length(); j++) {
			if (String.valueOf(options.optJSONObject(j).optLong("optionid")).equals(optionid)) {
				return options.optJSONObject(j);
			}
		}
		return null;
	}

	/** A group as the lists read it: without its questions and results. */
	private static JSONObject summary(JSONObject group) throws Exception {
		JSONObject out = new JSONObject(group.toString());
		out.remove("asks");
		out.remove("results");
		return out;
	}
}
