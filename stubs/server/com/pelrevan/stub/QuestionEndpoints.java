// Stand-in server: questions to tutors and their replies (question/v1/add, list, replylist).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Questions come from seed/question.json's {@code questions}: {id, uid (asker), tid (tutor, 0 for
 * none), title, content, createtime, replies: [{id, title (tutor), content, createtime}]}. A list
 * holds only the asker's own questions: all of them for tid 0, else those asked of that tutor.
 * Each listed question carries its reply count as "score".
 */
public class QuestionEndpoints {

	public static void register(StubServer server) {
		server.onAuth("question/v1/add", req -> {
			Accounts.of(server).current(req);
			List<JSONObject> questions = questions(server);
			JSONObject q = new JSONObject();
			synchronized (questions) {
				q.put("id", 5000 + questions.size());
				q.put("uid", Long.parseLong(req.userId()));
				q.put("tid", Long.parseLong(req.param("tid", "0")));
				q.put("title", req.require("title"));
				q.put("content", req.require("content"));
				q.put("createtime", System.currentTimeMillis());
				q.put("replies", new JSONArray());
				questions.add(0, q);
			}
			return true;
		});

		server.onAuth("question/v1/list", req -> {
			long tid = Long.parseLong(req.param("tid", "0"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject q : questions(server)) {
				boolean mine = String.valueOf(q.optLong("uid")).equals(req.userId());
				if (mine && (tid == 0 || q.optLong("tid") == tid)) {
					JSONObject item = new JSONObject(q.toString());
					item.remove("replies");
					item.put("score", q.optJSONArray("replies").length());
					list.add(item);
				}
			}
			return ContentEndpoints.page(list, req.intParam("pageno", 1));
		});

		server.onAuth("question/v1/replylist", req -> {
			long id = Long.parseLong(req.require("id"));
			for (JSONObject q : questions(server)) {
				if (q.optLong("id") == id) {
					return q.optJSONArray("replies");
				}
			}
			throw StubServer.fail("问题不存在");
		});
	}

	public static List<JSONObject> questions(StubServer server) {
		return server.state("questions", () -> {
			List<JSONObject> questions = new ArrayList<JSONObject>();
			JSONArray seeded = server.seed("question").optJSONArray("questions");
			for (int i = 0; seeded != null && i < seeded.length(); i++) {
				questions.add(seeded.optJSONObject(i));
			}
			return questions;
		});
	}
}
