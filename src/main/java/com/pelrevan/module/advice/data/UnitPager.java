/*
 * Parses one page of a guider-list response into a UnitPager that holds the current page, the
 * total page count and a list of Guider objects. parse reads the "data" object and copies pageno
 * and pagetotal. It then maps each object in data.list to a Guider field by field. Several JSON
 * keys differ from the field names: tid becomes guiderId, mobile becomes phone, pic becomes head
 * and pop becomes score.
 */
package com.pelrevan.module.advice.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:响应分页数据
 */
public class UnitPager {

    private int currentPage;
    private int totalPage;
    /**
     * Holds Guider objects when parse builds it; empty, not null, when the page has no list.
     */
    private List list;

    /**
     * 解析列表
     *
     * @param object 响应数据
     * @return 分页对象
     */
    public static UnitPager parse(JSONObject object) {
        // Null when the response has no "data" object; missing page numbers read as 0.
        UnitPager unitPager = null;
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            unitPager = new UnitPager();
            unitPager.setCurrentPage(data.optInt("pageno"));
            unitPager.setTotalPage(data.optInt("pagetotal"));
            // Created before the array check, so a page without "list" still yields an empty list.
            List list = new ArrayList();
            JSONArray array = data.optJSONArray("list");
            if (array != null) {
                for (int idx = 0; idx < array.length(); idx++) {
                    JSONObject unit = array.optJSONObject(idx);
                    if (unit != null) {
                        Guider guider = new Guider();
                        guider.setGuiderId(unit.optLong("tid"));
                        guider.setName(unit.optString("name"));
                        guider.setPhone(unit.optString("mobile"));
                        // Age is read as a long and narrowed to int, so values outside the int
                        // range wrap.
                        guider.setAge((int) unit.optLong("age"));
                        guider.setSex(unit.optInt("sex"));
                        guider.setHead(unit.optString("pic"));
                        guider.setScore(unit.optInt("pop"));
                        guider.setDetail(unit.optString("detail"));
                        guider.setAreaId(unit.optInt("areaid"));
                        guider.setArea(unit.optString("area"));
                        guider.setState(unit.optInt("state"));
                        guider.setCreateTime(unit.optString("createtime"));
                        guider.setModifyTime(unit.optString("modifytime"));
                        guider.setTitle(unit.optString("title"));
                        JSONArray typeArray = unit.optJSONArray("types");
                        // An absent or empty types array leaves Guider.types null rather than a
                        // zero-length array; each element is read as a string, so a number 3
                        // becomes "3".
                        if (typeArray != null && typeArray.length() > 0) {
                            String[] types = new String[typeArray.length()];
                            for (int num = 0; num < typeArray.length(); num++) {
                                types[num] = typeArray.optString(num);
                            }
                            guider.setTypes(types);
                        }
                        list.add(guider);
                    }
                }
            }
            unitPager.setList(list);
        }
        return unitPager;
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
        final StringBuilder sb = new StringBuilder("UnitPager{");
        sb.append("currentPage=").append(currentPage);
        sb.append(", totalPage=").append(totalPage);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}
