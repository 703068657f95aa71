/*
 * Turns the "data" array of a region-list response into Area objects, each an id and name
 * inherited from NamedItem, and renders them as text through toString.
 */
package com.pelrevan.module.advice.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:区域
 */
public class Area extends NamedItem {

    /**
     * 解析区域列表
     *
     * @param object 响应数据
     * @return 区域列表
     */
    public static List parseList(JSONObject object) {
        // Stays null when the response has no "data" array, so callers get null rather than an
        // empty list; entries that are not JSON objects are skipped, and the name comes from the
        // "area" key.
        List list = null;
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            list = new ArrayList();
            for (int idx = 0; idx < array.length(); idx++) {
                JSONObject unit = array.optJSONObject(idx);
                if (unit != null) {
                    Area area = new Area();
                    area.setId(unit.optLong("id"));
                    area.setName(unit.optString("area"));
                    list.add(area);
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Area{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
