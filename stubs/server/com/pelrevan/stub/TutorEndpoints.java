// Stand-in server part: tutors with their areas and types (tutor/v1/tutor/list, area/list, type/list).
package com.pelrevan.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Seeded from seed/tutor.json: {@code areas} [{id, area}], {@code types} [{id, name}] and
 * {@code tutors} [{tid, name, mobile, age, sex, pic, pop, detail, areaid, state, createtime,
 * modifytime, title, typeids[]}]. A listed tutor carries its area's name as "area" and its
 * types' names as "types", as the app's tutor list reads them.
 */
public class TutorEndpoints {

	public static void register(StubServer server) {
		server.on("tutor/v1/tutor/list", req -> {
			int areaId = req.intParam("areaid", -1);
			int type = req.intParam("type", -1);
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject tutor : tutors(server)) {
				if ((areaId == -1 || tutor.optInt("areaid") == areaId)
						&& (type == -1 || hasType(tutor, type))) {
					list.add(tutor);
				}
			}
			return ContentEndpoints.page(list, req.intParam("pageno", 1));
		});

		server.on("tutor/v1/area/list", req -> server.seed("tutor").optJSONArray("areas"));

		server.on("tutor/v1/type/list", req -> server.seed("tutor").optJSONArray("types"));
	}

	private static boolean hasType(JSONObject tutor, int type) {
		JSONArray ids = tutor.optJSONArray("typeids");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			if (ids.optInt(i) == type) {
				return true;
			}
		}
		return false;
	}

	/** Every tutor as the app's lists read it, with "area" and "types" named from their ids. */
	public static List<JSONObject> tutors(StubServer server) throws Exception {
		JSONObject seed = server.seed("tutor");
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray tutors = seed.optJSONArray("tutors");
		for (int i = 0; tutors != null && i < tutors.length(); i++) {
			JSONObject tutor = new JSONObject(tutors.optJSONObject(i).toString());
			tutor.put("area", name(seed.optJSONArray("areas"), tutor.optInt("areaid"), "area"));
			JSONArray types = new JSONArray();
			JSONArray ids = tutor.optJSONArray("typeids");
			for (int j = 0; ids != null && j < ids.length(); j++) {
				types.put(name(seed.optJSONArray("types"), ids.optInt(j), "name"));
			}
			tutor.put("types", types);
			out.add(tutor);
		}
		return out;
	}

	private static String name(JSONArray list, int id, String key) {
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.optJSONObject(i).optInt("id") == id) {
				return list.optJSONObject(i).optString(key);
			}
		}
		return "";
	}
}
