/*
 * Holds an id and name pair and builds a list of them from the "data" array of a JSON response.
 */
package com.pelrevan.module.mine.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Unit {
    private long id;
    private String name;

    public static List parseList(JSONObject response) {
        List unitList = null;
        // Returns null, not an empty list, when data is missing or not an array, so callers must
        // check for it.
        JSONArray array = response.optJSONArray("data");
        if (null != array) {
            unitList = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                // Non-object entries are skipped. A missing id reads as 0, and a missing or
                // JSON-null name stays null.
                JSONObject item = array.optJSONObject(i);
                if (null != item) {
                    Unit unit = new Unit();
                    unit.setId(item.optLong("id"));
                    unit.setName(item.isNull("name") ? null : item.optString("name"));
                    unitList.add(unit);
                }
            }
        }
        return unitList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Unit{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
