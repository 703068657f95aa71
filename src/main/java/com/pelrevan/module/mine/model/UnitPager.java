/*
 * Parses one page of Unit records from a response whose "data" member is an object carrying
 * pageno, pagetotal and a list array. parse returns null when data is not an object. Otherwise the
 * page numbers default to 0 when absent, and the list is set even when it ends up empty.
 */
package com.pelrevan.module.mine.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitPager {

    private int currentPage;
    private int totalPage;
    private List list;

    public static UnitPager parse(JSONObject response) {
        // Unlike SmilePager.parse, a plain array under data is not accepted here and gives null.
        UnitPager pager = null;
        JSONObject page = response.optJSONObject("data");
        if (null != page) {
            pager = new UnitPager();
            pager.setCurrentPage(page.optInt("pageno"));
            pager.setTotalPage(page.optInt("pagetotal"));
            List list = new ArrayList();
            JSONArray array = page.optJSONArray("list");
            // A missing list leaves the empty list in place, and non-object entries inside it are
            // skipped.
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (null != item) {
                        Unit unit = new Unit();
                        // Read as Unit.parseList does: a long id, and an explicit JSON null name
                        // kept as null rather than the text "null".
                        unit.setId(item.optLong("id"));
                        unit.setName(item.isNull("name") ? null : item.optString("name"));
                        list.add(unit);
                    }
                }
            }
            pager.setList(list);
        }
        return pager;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UnitPager{");
        sb.append("currentPage=").append(currentPage);
        sb.append(", totalPage=").append(totalPage);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}
