// Stand-in server part: the "mine" area (profile edits, uploads, app update/about, units, collection, smiles, my tutors).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data from seed/mine.json: {@code app} {version, path, about}; {@code provinces} [{id, name,
 * cities: [{id, name, units: [{id, name}]}]}]; {@code mytutors} {uid: [tid]} (tutors a user
 * consults, from {@link TutorEndpoints#tutors}; asking a tutor adds it);
 * {@code smiles} [{id, uid, pic, createtime}] (the smile wall, latest last in the seed).
 * Collected test groups come from {@link Favorites}.
 */
public class MineEndpoints {
	private static final String[] INT_FIELDS = {"age", "sex", "marry", "height", "weight", "unitid"};
	private static final String[] TEXT_FIELDS = {"nickname", "name", "pic", "job", "corp", "blood", "horoscope"};

	public static void register(StubServer server) {
		server.onAuth("user/v1/modify", req -> {
			JSONObject account = Accounts.of(server).current(req);
			synchronized (account) {
				for (String f : TEXT_FIELDS) {
					if (req.has(f)) {
						account.put(f, req.param(f));
					}
				}
				for (String f : INT_FIELDS) {
					if (req.has(f)) {
						account.put(f, Integer.parseInt(req.param(f)));
					}
				}
				if (req.has("birthday")) {
					account.put("birthday", Long.parseLong(req.param("birthday")));
				}
			}
			return true;
		});

		server.on("app/v1/update", req -> {
			JSONObject app = app(server);
			JSONObject out = new JSONObject();
			out.put("update", req.intParam("version", 0) < app.optInt("version"));
			out.put("path", app.optString("path"));
			return out;
		});

		server.on("app/v1/about", req -> app(server).optString("about"));

		server.onAuth("file/v1/upload", req -> {
			String path = req.saveFile();
			if (path == null) {
				throw StubServer.fail("没有上传文件");
			}
			return path;
		});

		server.on("unit/v1/province", req -> named(seed(server).optJSONArray("provinces")));
		server.on("unit/v1/city", req ->
				named(find(seed(server).optJSONArray("provinces"), "id", req.require("provinceid"), "cities")));
		server.on("unit/v1/list", req -> {
			long cityId = Long.parseLong(req.require("cityid"));
			JSONArray provinces = seed(server).optJSONArray("provinces");
			for (int i = 0; i < provinces.length(); i++) {
				JSONArray units = find(provinces.optJSONObject(i).optJSONArray("cities"), "id", String.valueOf(cityId), "units");
				if (units.length() > 0) {
					return named(units);
				}
			}
			return new JSONArray();
		});

		server.onAuth("test/v1/favorlist", req -> {
			Accounts.of(server).current(req);
			return ContentEndpoints.page(Favorites.of(server).list(req.userId()), req.intParam("pageno", 1));
		});

		server.onAuth("tutor/v1/tutor/my/list", req -> {
			Accounts.of(server).current(req);
			Set<Long> tids = new LinkedHashSet<Long>();
			for (JSONObject q : QuestionEndpoints.questions(server)) {
				if (String.valueOf(q.optLong("uid")).equals(req.userId()) && q.optLong("tid") != 0) {
					tids.add(q.optLong("tid"));
				}
			}
			JSONArray mine = seed(server).optJSONObject("mytutors").optJSONArray(req.userId());
			for (int i = 0; mine != null && i < mine.length(); i++) {
				tids.add(mine.optLong(i));
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			List<JSONObject> tutors = TutorEndpoints.tutors(server);
			for (long tid : tids) {
				for (JSONObject tutor : tutors) {
					if (tutor.optLong("tid") == tid) {
						list.add(tutor);
					}
				}
			}
			return ContentEndpoints.page(list, req.intParam("pageno", 1));
		});

		server.on("smile/v1/random", req -> {
			List<JSONObject> smiles = smiles(server);
			List<Long> shown = server.state("smilesShown", ArrayList::new);
			List<JSONObject> pool = new ArrayList<JSONObject>();
			synchronized (smiles) {
				for (JSONObject s : smiles) {
					if (!shown.contains(s.optLong("id"))) {
						pool.add(s);
					}
				}
			}
			// others than the last ones shown, while there are enough
			if (pool.size() < req.intParam("num", 3)) {
				pool = new ArrayList<JSONObject>(smiles);
			}
			Collections.shuffle(pool);
			JSONArray out = new JSONArray();
			synchronized (shown) {
				shown.clear();
				for (JSONObject s : pool.subList(0, Math.min(pool.size(), req.intParam("num", 3)))) {
					out.put(s);
					shown.add(s.optLong("id"));
				}
			}
			return out;
		});

		server.on("smile/v1/list", req -> {
			List<JSONObject> latest = new ArrayList<JSONObject>(smiles(server));
			Collections.reverse(latest);
			return ContentEndpoints.page(latest, req.intParam("pageno", 1));
		});

		server.onAuth("smile/v1/add", req -> {
			Accounts.of(server).current(req);
			List<JSONObject> smiles = smiles(server);
			JSONObject s = new JSONObject();
			synchronized (smiles) {
				s.put("id", 3001 + smiles.size());
				s.put("uid", Long.parseLong(req.userId()));
				s.put("pic", req.require("pic"));
				s.put("createtime", System.currentTimeMillis());
				smiles.add(s);
			}
			return true;
		});
	}

	/** The app's release info {version, path, about}; tests may change it. */
	public static JSONObject app(StubServer server) {
		return seed(server).optJSONObject("app");
	}

	/** The smile wall, oldest first. */
	public static List<JSONObject> smiles(StubServer server) {
		return server.state("smiles", () -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray seeded = seed(server).optJSONArray("smiles");
			for (int i = 0; i < seeded.length(); i++) {
				list.add(seeded.optJSONObject(i));
			}
			return Collections.synchronizedList(list);
		});
	}

	private static JSONObject seed(StubServer server) {
		return server.seed("mine");
	}

	/** The array under key of the entry whose idKey equals id (empty if none). */
	private static JSONArray find(JSONArray entries, String idKey, String id, String key) {
		for (int i = 0; i < entries.length(); i++) {
			if (String.valueOf(entries.optJSONObject(i).optLong(idKey)).equals(id)) {
				return entries.optJSONObject(i).optJSONArray(key);
			}
		}
		return new JSONArray();
	}

	/** Just {id, name} of each entry, as the pickers read them. */
	private static JSONArray named(JSONArray entries) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < entries.length(); i++) {
			JSONObject e = entries.optJSONObject(i);
			out.put(new JSONObject().put("id", e.optLong("id")).put("name", e.optString("name")));
		}
		return out;
	}
}
