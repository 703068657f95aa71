/*
 * Builds one page of votes from a server reply. parse hands the JSON to the inherited read and
 * keeps the pager only when read returns true. item turns one JSON object into a Vote.
 */
package com.pelrevan.module.topic.model;

import org.json.JSONObject;

/**
 * One page of Votes plus paging numbers from the server.
 */
public class VotePager extends Pager {

    public static VotePager parse(JSONObject jsonObject) {
        VotePager pager = new VotePager();
        return pager.read(jsonObject) ? pager : null;
    }

    @Override
    Object item(JSONObject json) {
        // A JSON null or missing title, content or pic stays Java null. A missing total or time
        // reads as 0.
        return new Vote(json.optLong("id"),
                json.isNull("title") ? null : json.optString("title"),
                json.isNull("content") ? null : json.optString("content"),
                json.optInt("total"),
                json.isNull("pic") ? null : json.optString("pic"),
                json.optLong("createtime"));
    }
}
