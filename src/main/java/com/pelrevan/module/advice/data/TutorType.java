/*
 * Parses the "data" array of a type-list response into TutorType items, reading each name from the
 * "name" key, and renders them with a "Type" prefix.
 */
package com.pelrevan.module.advice.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:类型
 */
public class TutorType extends NamedItem {

    /**
     * 解析列表
     *
     * @param object 响应数据
     * @return 类型列表
     */
    public static List parseList(JSONObject object) {
        // Null, not empty, when "data" is missing or not an array; non-object entries are dropped,
        // so three entries where one is a string give two types.
        List list = null;
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            list = new ArrayList();
            for (int idx = 0; idx < array.length(); idx++) {
                JSONObject unit = array.optJSONObject(idx);
                if (unit != null) {
                    TutorType type = new TutorType();
                    type.setId(unit.optLong("id"));
                    type.setName(unit.optString("name"));
                    list.add(type);
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Type{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
