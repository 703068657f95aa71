/*
 * Builds Provinces from a reply's "data" array: one Province per object entry, with "id" read as 0
 * when absent and "name" as null when absent or JSON null. For example, [{"id":3,"name":"A"},7]
 * yields one Province with id 3, whose id can be passed to the city request.
 */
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
    public static List parseList(JSONObject response) {
        List provinceList = null;
        JSONArray array = response.optJSONArray("data");
        if (null != array) {
            provinceList = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (null != item) {
                    Province province = new Province();
                    province.setId(item.optLong("id"));
                    province.setName(item.isNull("name") ? null : item.optString("name"));
                    provinceList.add(province);
                }
            }
        }
        return provinceList;
    }
}
