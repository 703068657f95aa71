/*
 * Builds a TopicPager from a reply. parse runs the shared Pager.read and returns null when "data"
 * is missing, and item turns each list entry into a Topic.
 */
package com.pelrevan.module.topic.model;

import org.json.JSONObject;

/**
 * One page of Topics plus paging numbers from the server.
 */
public class TopicPager extends Pager {

    public static TopicPager parse(JSONObject jsonObject) {
        TopicPager pager = new TopicPager();
        return pager.read(jsonObject) ? pager : null;
    }

    @Override
    Object item(JSONObject json) {
        // Server keys differ from field names: "goodnum" fills zan, "nickname" fills nick and
        // "createtime" fills time. Absent or JSON-null strings become null, and absent numbers
        // become 0.
        return new Topic(json.optLong("id"),
                json.isNull("title") ? null : json.optString("title"),
                json.isNull("content") ? null : json.optString("content"),
                json.optInt("goodnum"),
                json.optInt("commentnum"),
                json.isNull("head") ? null : json.optString("head"),
                json.isNull("nickname") ? null : json.optString("nickname"),
                json.optLong("createtime"),
                json.isNull("pic") ? null : json.optString("pic"));
    }
}
