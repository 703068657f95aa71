/*
 * Holds one vote option (id, label, content and vote count) plus a client-side selected flag, and
 * parseList builds options from a response's "data" array.
 */
package com.pelrevan.module.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteOption {
    private long id;
    private String name;
    private String content;
    private int vote;
    /**
     * selected is never parsed; it starts false and changes only through setSelected.
     */
    private boolean selected;

    public VoteOption() {

    }

    public VoteOption(long id, String name, String content, int vote) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.vote = vote;
    }

    /**
     * Returns null when "data" is absent and skips entries that are not objects. Fields come from
     * "optionid", "opno", "content" and "vopnum", and optString is used without an isNull check,
     * unlike DataItem, so label and content are never stored as null.
     */
    public static List parseList(JSONObject jsonObject) {
        List list = null;

        VoteOption option;
        JSONObject json;
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                json = array.optJSONObject(i);
                if (json != null) {
                    option = new VoteOption(json.optLong("optionid"),
                            json.optString("opno"),
                            json.optString("content"),
                            json.optInt("vopnum"));

                    list.add(option);
                }
            }
        }

        return list;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getVote() {
        return vote;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Options{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", selected=").append(selected);
        sb.append(", vote=").append(vote);
        sb.append('}');
        return sb.toString();
    }
}
