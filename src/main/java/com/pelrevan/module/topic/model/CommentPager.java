/*
 * Builds a CommentPager from a reply. parse returns null when Pager.read finds no "data" object.
 * item maps each entry's "head", "nickname" and "content" to a Comment, turning absent or
 * JSON-null keys into null.
 */
package com.pelrevan.module.topic.model;

import org.json.JSONObject;

/**
 * One page of Comments plus paging numbers from the server.
 */
public class CommentPager extends Pager {

    public static CommentPager parse(JSONObject jsonObject) {
        CommentPager pager = new CommentPager();
        return pager.read(jsonObject) ? pager : null;
    }

    @Override
    Object item(JSONObject json) {
        return new Comment(json.isNull("head") ? null : json.optString("head"),
                json.isNull("nickname") ? null : json.optString("nickname"),
                json.isNull("content") ? null : json.optString("content"));
    }
}
