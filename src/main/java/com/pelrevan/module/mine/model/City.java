package com.pelrevan.module.mine.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelrevan.module.advice.data.NamedItem;

public class City extends NamedItem {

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
}
