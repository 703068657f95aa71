package com.pelrevan.module.mine.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelrevan.module.advice.data.NamedItem;

public class Province extends NamedItem {

    /**
     * Returns null when "data" is absent or not an array; non-object entries are skipped.
     */
    public static List parseList(JSONObject pojo) {
        List provinceList = null;
        JSONArray l = pojo.optJSONArray("data");
        if (null != l) {
            provinceList = new ArrayList();
            for (int i = 0; i < l.length(); i++) {
                JSONObject o = l.optJSONObject(i);
                if (null != o) {
                    Province province = new Province();
                    province.setId(o.optLong("id"));
                    province.setName(o.isNull("name") ? null : o.optString("name"));
                    provinceList.add(province);
                }
            }
        }
        return provinceList;
    }
}
