// Stand-in server part: the service area (cloud help exam, its scoring, warnings and results; random help items).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * seed/service.json holds {@code items} (help items, same shape as the content items, types 9 photo,
 * 10 article, 11 fm, 12 music, 13 game, 14 video) and {@code exam}: {groupid, title, content, file,
 * questions: [{askid, no, content, options: [{optionid, opno, content, score}]}], results: [{min,
 * max, resultcode, warning, des, desMap, background}]}. A submitted paper is scored by the chosen
 * options; the matching result is kept as the user's latest evaluation, which service/v1/result
 * returns and whose warning service/v1/warning gives (4 before any paper).
 */
public class ServiceEndpoints {

	public static void register(StubServer server) {
		server.on("heart/v1/tutor", req -> {
			int type = Integer.parseInt(req.require("type"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject item : items(server)) {
				if (item.optInt("type") == type) {
					found.add(ContentEndpoints.withLikes(server, req, 0, item));
				}
			}
			Collections.shuffle(found);
			return new JSONArray(found.subList(0, Math.min(found.size(), req.intParam("num", 1))));
		});

		server.on("service/v1/exam", req -> {
			JSONObject exam = exam(server);
			JSONObject intro = new JSONObject();
			for (String key : new String[] {"groupid", "title", "content", "file"}) {
				intro.put(key, exam.get(key));
			}
			return intro;
		});

		server.on("service/v1/start", req -> {
			JSONArray questions = new JSONArray(group(server, req).optJSONArray("questions").toString());
			for (int i = 0; i < questions.length(); i++) {
				JSONArray options = questions.getJSONObject(i).getJSONArray("options");
				for (int j = 0; j < options.length(); j++) {
					options.getJSONObject(j).remove("score");
				}
			}
			return questions;
		});

		server.onAuth("service/v1/submit", req -> {
			JSONObject exam = group(server, req);
			List<String> chosen = new ArrayList<String>();
			for (String id : req.require("optionids").split(",")) {
				chosen.add(id.trim());
			}
			JSONArray questions = exam.getJSONArray("questions");
			int total = 0;
			for (int i = 0; i < questions.length(); i++) {
				JSONObject picked = null;
				JSONArray options = questions.getJSONObject(i).getJSONArray("options");
				for (int j = 0; j < options.length(); j++) {
					if (chosen.contains(String.valueOf(options.getJSONObject(j).getLong("optionid")))) {
						picked = options.getJSONObject(j);
					}
				}
				if (picked == null) {
					throw StubServer.fail("第" + (i + 1) + "题未作答");
				}
				total += picked.getInt("score");
			}
			if (chosen.size() != questions.length()) {
				throw StubServer.fail("答案与题目不符");
			}
			JSONObject evaluation = evaluate(exam, total);
			results(server).put(req.userId(), evaluation);
			return evaluation;
		});

		server.onAuth("service/v1/warning", req -> {
			JSONObject last = results(server).get(req.userId());
			return last == null ? 4 : last.getInt("warning");
		});

		server.onAuth("service/v1/result", req -> results(server).get(req.userId()));
	}

	/** The help items: the content store's seeded items and this area's own. */
	public static List<JSONObject> items(StubServer server) {
		return server.state("service.items", () -> {
			List<JSONObject> items = new ArrayList<JSONObject>(ContentEndpoints.items(server));
			JSONArray own = server.seed("service").optJSONArray("items");
			for (int i = 0; own != null && i < own.length(); i++) {
				items.add(own.optJSONObject(i));
			}
			return items;
		});
	}

	static JSONObject exam(StubServer server) {
		return server.seed("service").optJSONObject("exam");
	}

	static JSONObject group(StubServer server, StubRequest req) {
		JSONObject exam = exam(server);
		if (exam.optLong("groupid") != Long.parseLong(req.require("groupid"))) {
			throw StubServer.fail("测评不存在");
		}
		return exam;
	}

	/** Each user's latest evaluation. */
	static Map<String, JSONObject> results(StubServer server) {
		return server.state("service.results", ConcurrentHashMap::new);
	}

	/** The evaluation for a score, as the app reads it, plus its warning type. */
	static JSONObject evaluate(JSONObject exam, int total) throws Exception {
		JSONArray levels = exam.getJSONArray("results");
		for (int i = 0; i < levels.length(); i++) {
			JSONObject level = levels.getJSONObject(i);
			if (level.getInt("min") <= total && total <= level.getInt("max")) {
				JSONObject out = new JSONObject();
				out.put("groupid", exam.getLong("groupid"));
				out.put("total", total);
				out.put("resultcode", level.getInt("resultcode"));
				out.put("finalResultDes", level.getString("des"));
				if (level.has("desMap")) {
					out.put("resultDesMap", level.getJSONObject("desMap"));
				}
				out.put("background", level.optString("background", null));
				out.put("warning", level.getInt("warning"));
				return out;
			}
		}
		throw StubServer.fail("分数超出范围");
	}
}
