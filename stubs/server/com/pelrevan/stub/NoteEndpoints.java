// Stand-in server part: each user's mood diary and its background image (heartnote/v1/*).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Seeded from seed/note.json: {"notes": {"<uid>": [{id, title, content, score 1..5, createtime}]},
 * "backgrounds": {"<uid>": path}}. Notes are listed newest first, as the app's pagers read them.
 * A background must be a file the server serves (e.g. one uploaded through file/v1/upload).
 */
public class NoteEndpoints {

	public static void register(StubServer server) {
		server.onAuth("heartnote/v1/list", req -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject note : of(server).notes(req.userId())) {
				JSONObject item = new JSONObject(note.toString());
				item.put("file", JSONObject.NULL);
				item.put("background", JSONObject.NULL);
				item.put("goodnum", 0);
				item.put("hasgood", false);
				list.add(item);
			}
			return ContentEndpoints.page(list, req.intParam("pageno", 1));
		});

		server.onAuth("heartnote/v1/add", req -> {
			String content = req.require("content");
			int score = Integer.parseInt(req.require("score"));
			if (content.trim().isEmpty()) {
				throw StubServer.fail("内容不能为空");
			}
			if (score < 1 || score > 5) {
				throw StubServer.fail("心情分数无效");
			}
			Notes notes = of(server);
			JSONObject note = new JSONObject();
			synchronized (notes) {
				note.put("id", notes.nextId++);
				note.put("title", req.param("title", ""));
				note.put("content", content);
				note.put("score", score);
				note.put("createtime", System.currentTimeMillis());
				notes.notes(req.userId()).add(0, note);
			}
			return note.getLong("id");
		});

		server.onAuth("heartnote/v1/getpic", req -> of(server).backgrounds.get(req.userId()));

		server.onAuth("heartnote/v1/setpic", req -> {
			String pic = req.require("pic");
			if (server.files().find(pic) == null) {
				throw StubServer.fail("图片不存在");
			}
			of(server).backgrounds.put(req.userId(), pic);
			return true;
		});
	}

	public static Notes of(StubServer server) {
		return server.state("notes", () -> new Notes(server.seed("note")));
	}

	/** The diaries and backgrounds of all users. */
	public static class Notes {
		final Map<String, List<JSONObject>> byUser = new ConcurrentHashMap<String, List<JSONObject>>();
		public final Map<String, String> backgrounds = new ConcurrentHashMap<String, String>();
		long nextId = 9000;

		Notes(JSONObject seed) {
			JSONObject notes = seed.optJSONObject("notes");
			for (Iterator<String> uids = notes == null ? null : notes.keys(); uids != null && uids.hasNext(); ) {
				String uid = uids.next();
				JSONArray list = notes.optJSONArray(uid);
				for (int i = 0; i < list.length(); i++) {
					notes(uid).add(list.optJSONObject(i));
				}
			}
			JSONObject bgs = seed.optJSONObject("backgrounds");
			for (Iterator<String> uids = bgs == null ? null : bgs.keys(); uids != null && uids.hasNext(); ) {
				String uid = uids.next();
				backgrounds.put(uid, bgs.optString(uid));
			}
		}

		/** The user's notes, newest first. */
		public List<JSONObject> notes(String uid) {
			return byUser.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<JSONObject>());
		}
	}
}
