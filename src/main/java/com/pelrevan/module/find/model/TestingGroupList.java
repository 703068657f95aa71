/*
 * Turns one server response into a page of TestingGroup entries plus the paging numbers. fromJson
 * reads the data object and copies pageno and pagetotal. It then walks the list array and builds
 * one TestingGroup per object. The raw List it stores is read back through getList.
 */
package com.pelrevan.module.find.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestingGroupList {
    private int currentPage;
    private int totalPage;
    private List list;


    /**
     * Returns null when the response has no data object, so callers must check before reading the
     * page numbers or the list. Missing numeric keys become 0 through optInt/optLong. A missing
     * list array still yields an empty, non-null list.
     */
    public static TestingGroupList fromJson(JSONObject item) {
        TestingGroupList itemList = null;
        JSONObject data = item.optJSONObject("data");
        if (data != null) {
            itemList = new TestingGroupList();
            itemList.setCurrentPage(data.optInt("pageno"));
            itemList.setTotalPage(data.optInt("pagetotal"));
            List temp = new ArrayList();
            JSONArray objects = data.optJSONArray("list");
            if (objects != null) {
                for (int i = 0; i < objects.length(); ++i) {
                    JSONObject object = objects.optJSONObject(i);
                    // Non-object array elements are skipped, so the list can be shorter than the
                    // array; for example, [obj, 5, obj] yields two entries.
                    if (object != null) {
                        TestingGroup testingGroup = new TestingGroup();
                        testingGroup.setId(object.optLong("groupid"));
                        testingGroup.setType(object.optInt("type"));
                        // isNull is checked first, so a missing key and a JSON null both give a
                        // Java null title, rather than whatever text optString would give.
                        testingGroup.setTitle(object.isNull("title") ? null : object.optString("title"));
                        testingGroup.setContent(object.isNull("content") ? null :object.optString("content",null));
                        // A null or missing pic still gets the host prefix, so pic is never null;
                        // in that case it is just the bare prefix.
                        testingGroup.setPic("http://203.0.113.10"+(object.isNull("pic") ? "" : object.optString("pic")));
                        testingGroup.setDuration(object.optInt("duration"));
                        testingGroup.setPercent(object.optInt("percent"));
                        testingGroup.setZan(object.optInt("goodnum"));
                        testingGroup.setTime(object.optLong("createtime"));
                        temp.add(testingGroup);
                    }
                }
            }
            itemList.setList(temp);
        }
        return itemList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setList(List list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List getList() {
        return list;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TestingGroupList{");
        sb.append("currentPage=").append(currentPage);
        sb.append(", totalPage=").append(totalPage);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}
