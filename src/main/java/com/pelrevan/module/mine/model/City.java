package com.pelrevan.module.mine.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class City {
    private long id;
    private String name;

    /**
     * Returns null when "data" is absent or not an array; non-object entries are skipped.
     */
    public static List parseList(JSONObject pojo) {
        List cityList = null;
        JSONArray l = pojo.optJSONArray("data");
        if (null != l) {
            cityList = new ArrayList();
            for (int i = 0; i < l.length(); i++) {
                JSONObject o = l.optJSONObject(i);
                if (null != o) {
                    City city = new City();
                    city.setId(o.optLong("id"));
                    city.setName(o.isNull("name") ? null : o.optString("name"));
                    cityList.add(city);
                }
            }
        }
        return cityList;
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
}
