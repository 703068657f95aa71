/*
 * Reads a vote result from the "data" object of a server reply. It keeps the title, the content,
 * the overall total and one VoteOption for each object in "options", and the getters return what
 * parse stored.
 */
package com.pelrevan.module.topic.model;

import com.pelrevan.module.common.model.VoteOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A vote's title and content with its total count and every option's own count.
 */
public class VoteResult {
    private String title;
    private String content;
    private int total;
    /**
     * Raw list of VoteOption objects. Only parse fills it; the getter hands out this same list.
     */
    private List list;

    /**
     * Returns null when "data" is missing; otherwise the list holds one VoteOption per entry of
     * "options" and is never null.
     */
    public static VoteResult parse(JSONObject jsonObject) {
        VoteResult result = null;
        JSONObject data = jsonObject.optJSONObject("data");
        // Without a "data" object nothing is built and the caller gets null.
        if (data != null) {
            result = new VoteResult();
            // isNull is true for both a missing key and a JSON null, so either case gives Java
            // null rather than optString's fallback text.
            result.title = data.isNull("title") ? null : data.optString("title");
            result.content = data.isNull("content") ? null : data.optString("content");
            result.total = data.optInt("total");
            List list = new ArrayList();
            JSONArray array = data.optJSONArray("options");
            // An absent "options" array still leaves an empty list, never null.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the array.
                    if (json != null) {
                        // A missing optionid or vopnum reads as 0, and a missing opno or content
                        // as an empty string.
                        list.add(new VoteOption(json.optLong("optionid"),
                                json.optString("opno"),
                                json.optString("content"),
                                json.optInt("vopnum")));
                    }
                }
            }
            result.list = list;
        }
        return result;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }

    public List getList() {
        return list;
    }
}
