/*
 * Holds one page of a paged response: the current and total page numbers and that page's DataItem
 * list. parsePager reads them from the response's "data" object, and PagerScrollListener compares
 * the two numbers to decide whether to fetch more.
 */
package com.pelrevan.module.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataPager {

    private int currentPage;
    private int totalPage;

    /**
     * A raw List of DataItem; parsePager always sets it, and it is empty when the server sends no
     * "list".
     */
    private List list;

    public static DataPager parsePager(JSONObject jsonObject) {
        DataPager pager = null;

        // Without a "data" object the result is null rather than an empty page.
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            pager = new DataPager();
            // A missing "pageno" or "pagetotal" reads as 0, so currentPage < totalPage fails and
            // no further page is requested.
            pager.setCurrentPage(data.optInt("pageno"));
            pager.setTotalPage(data.optInt("pagetotal"));

            JSONArray array;
            JSONObject json;
            List dataList = new ArrayList();
            DataItem item;

            array = data.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    json = array.optJSONObject(i);
                    if (json != null) {
                        item = new DataItem();
                        item.setId(json.optLong("id"));
                        item.setTitle(json.isNull("title") ? null : json.optString("title"));
                        item.setContent(json.isNull("content") ? null : json.optString("content"));
                        item.setFile(json.isNull("file") ? null : json.optString("file"));
                        item.setTime(json.optLong("createtime"));
                        item.setZan(json.optInt("goodnum"));
                        item.setHasZan(json.optBoolean("hasgood"));
                        item.setBackground(json.isNull("background") ? null : json.optString("background"));
                        // Unlike DataItem.parseList, this also stores "score" in extra as a boxed
                        // Integer, or null when the key is absent or JSON null.
                        item.setExtra(json.isNull("score") ? null : json.optInt("score"));

                        dataList.add(item);
                    }
                }
            }

            pager.setList(dataList);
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
        final StringBuilder sb = new StringBuilder("DataPager{");
        sb.append("currentPage=").append(currentPage);
        sb.append(", totalPage=").append(totalPage);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}
