package com.pelrevan.module.topic.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of items plus paging numbers from the server; each subclass reads its own items.
 */
public abstract class Pager {
    private int currentPage;
    private int totalPage;
    private List list;

    /**
     * Reads the paging numbers and the items of "data"; false when "data" is missing. The list is
     * never null after a read but may be empty.
     */
    boolean read(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }
        // optInt gives 0 for a missing or non-numeric value, so a page without paging numbers
        // reads as page 0 of 0.
        currentPage = data.optInt("pageno");
        totalPage = data.optInt("pagetotal");
        // A fresh list on each read, so reading again replaces the items instead of appending.
        list = new ArrayList();
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (json != null) {
                    list.add(item(json));
                }
            }
        }
        return true;
    }

    /** One item of the list. */
    abstract Object item(JSONObject json);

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
