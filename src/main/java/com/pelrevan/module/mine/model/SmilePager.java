/*
 * Turns a server JSON response into one page of Smile records, each with an id, picture path and
 * creation time. parse accepts two shapes of the "data" member and fills a new pager through its
 * setters while reading. It returns null when data is neither an array nor an object. The getters
 * then hand the page numbers and the list to callers.
 */
package com.pelrevan.module.mine.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmilePager {
    /**
     * Stays 0 when the response uses the plain-array form, since only the paged form carries
     * pageno and pagetotal.
     */
    private int currentPage;
    private int totalPage;
    private List list;

    // "data" is either a plain array of smiles or a paged object holding them under "list"
    public static SmilePager parse(JSONObject response) {
        SmilePager pager = null;
        // optJSONArray yields null when data is missing or is an object, which sends control to
        // the paged branch below.
        JSONArray array = response.optJSONArray("data");

        if (null != array) {
            pager = new SmilePager();
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (null != item) {
                    Smile smile = new Smile();
                    smile.setId(item.optLong("id"));
                    // isNull is true both for a missing key and for JSON null, so either case
                    // leaves pic null instead of the text "null". A missing id or createtime reads
                    // as 0.
                    smile.setPic(item.isNull("pic") ? null : item.optString("pic"));
                    smile.setTime(item.optLong("createtime"));
                    list.add(smile);
                }
            }
            pager.setList(list);
        } else {
            JSONObject page = response.optJSONObject("data");
            // When data is neither an array nor an object, pager stays null and null is returned.
            if (null != page) {
                pager = new SmilePager();
                pager.setCurrentPage(page.optInt("pageno"));
                pager.setTotalPage(page.optInt("pagetotal"));
                List list = new ArrayList();
                JSONArray pageItems = page.optJSONArray("list");
                // A paged object without a list array still yields an empty, non-null list.
                if (null != pageItems) {
                    for (int i = 0; i < pageItems.length(); i++) {
                        JSONObject item = pageItems.optJSONObject(i);
                        if (null != item) {
                            Smile smile = new Smile();
                            smile.setId(item.optLong("id"));
                            smile.setPic(item.isNull("pic") ? null : item.optString("pic"));
                            smile.setTime(item.optLong("createtime"));
                            list.add(smile);
                        }
                    }
                }
                pager.setList(list);
            }
        }
        return pager;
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
        final StringBuilder sb = new StringBuilder("SmilePager{");
        sb.append("currentPage=").append(currentPage);
        sb.append(", totalPage=").append(totalPage);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}
