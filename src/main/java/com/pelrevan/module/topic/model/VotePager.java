package com.pelrevan.module.topic.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of Votes plus paging numbers from the server.
 */
public class VotePager {
    private int currentPage;
    private int totalPage;
    private List list;

    /**
     * Returns null when "data" is missing; otherwise a pager whose list is never null but may be
     * empty.
     */
    public static VotePager parse(JSONObject jsonObject) {
        VotePager pager = null;
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            pager = new VotePager();
            pager.currentPage = data.optInt("pageno");
            pager.totalPage = data.optInt("pagetotal");
            List list = new ArrayList();
            JSONArray array = data.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        list.add(new Vote(json.optLong("id"),
                                json.isNull("title") ? null : json.optString("title"),
                                json.isNull("content") ? null : json.optString("content"),
                                json.optInt("total"),
                                json.isNull("pic") ? null : json.optString("pic"),
                                json.optLong("createtime")));
                    }
                }
            }
            pager.list = list;
        }
        return pager;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List getList() {
        return list;
    }
}
