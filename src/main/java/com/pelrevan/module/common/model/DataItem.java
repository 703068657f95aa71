/*
 * Holds one list entry read from server JSON: id, title, content, file, creation time, like count
 * and like flag, and background. It also carries two client-side fields, a playing flag and an
 * untyped extra. parseList turns a response's "data" array into a raw List of DataItem. DataPager
 * fills the same fields from a nested list and also puts a score into extra.
 */
package com.pelrevan.module.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataItem {

    private long id;
    private String title;
    private String content;
    private String file;

    /**
     * Copied from "createtime" as sent, with no unit conversion.
     */
    private long time;
    /**
     * zan comes from "goodnum" and hasZan from "hasgood".
     */
    private int zan;
    private boolean hasZan;
    private String background;

    private boolean playing; //是否正在播放

    private Object extra; //额外数据，比如评分

    /**
     * Returns null, not an empty list, when "data" is missing or not an array; an empty array
     * gives an empty list, and entries that are not objects are skipped, so the list can be
     * shorter than the array.
     */
    public static List parseList(JSONObject jsonObject) {
        List list = null;

        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            list = new ArrayList();

            DataItem item;
            JSONObject json;
            for (int i = 0; i < array.length(); i++) {
                json = array.optJSONObject(i);
                if (json != null) {
                    item = new DataItem();
                    // optLong yields 0 when "id" is missing or not numeric.
                    item.setId(json.optLong("id"));
                    // isNull is checked first because optString would turn a JSON null into the
                    // text "null"; a missing key also counts as null here.
                    item.setTitle(json.isNull("title") ? null : json.optString("title"));
                    item.setContent(json.isNull("content") ? null : json.optString("content"));
                    item.setFile(json.isNull("file") ? null : json.optString("file"));
                    item.setTime(json.optLong("createtime"));
                    item.setZan(json.optInt("goodnum"));
                    // optBoolean yields false when "hasgood" is absent.
                    item.setHasZan(json.optBoolean("hasgood"));
                    item.setBackground(json.isNull("background") ? null : json.optString("background"));

                    list.add(item);
                }
            }
        }

        return list;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public boolean isHasZan() {
        return hasZan;
    }

    public void setHasZan(boolean hasZan) {
        this.hasZan = hasZan;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataItem{");
        sb.append("id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", file='").append(file).append('\'');
        sb.append(", time=").append(time);
        sb.append(", zan=").append(zan);
        sb.append(", hasZan=").append(hasZan);
        sb.append(", background='").append(background).append('\'');
        sb.append(", isPlaying=").append(playing);
        sb.append(", extra=").append(extra);
        sb.append('}');
        return sb.toString();
    }
}
