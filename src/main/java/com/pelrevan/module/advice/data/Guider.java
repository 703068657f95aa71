/*
 * Holds one guider record that UnitPager.parse fills in through setters; the class does no parsing
 * or checks of its own. Phone, age, sex, areaId, state and the two time strings have setters but
 * no getters, so inside the class only toString reads them. Each value keeps whatever default the
 * JSON reads gave, such as 0 or an empty string.
 */
package com.pelrevan.module.advice.data;

import java.util.Arrays;

/**
 * 功能描述:请主
 */
public class Guider {

    private long guiderId;
    private String name;
    private String phone;
    private int age;
    private int sex;
    private String head;
    private int score;
    private String detail;
    private int areaId;
    private String area;
    private int state;
    private String createTime;
    private String modifyTime;
    private String title;
    /**
     * Stores the caller's array itself; stays null when the entry had no "types" array or an empty
     * one, and GuiderAdapter checks for that.
     */
    private String[] types;

    public long getGuiderId() {
        return guiderId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGuiderId(long guiderId) {
        this.guiderId = guiderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * A path, not a full address; GuiderAdapter prefixes it with a host before loading the image.
     */
    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * GuiderAdapter reads this as the number of visible stars, capped by its five star views.
     */
    public int getScore() {
        return score;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getDetail() {
        return detail;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getArea() {
        return area;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String[] getTypes() {
        return types;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Guider{");
        // The id is labelled "gid" in the output, not guiderId.
        sb.append("gid=").append(guiderId);
        sb.append(", name='").append(name).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", age=").append(age);
        sb.append(", sex=").append(sex);
        sb.append(", head='").append(head).append('\'');
        sb.append(", score=").append(score);
        sb.append(", detail='").append(detail).append('\'');
        sb.append(", areaId=").append(areaId);
        sb.append(", area='").append(area).append('\'');
        sb.append(", state=").append(state);
        sb.append(", createTime='").append(createTime).append('\'');
        sb.append(", modifyTime='").append(modifyTime).append('\'');
        sb.append(", title='").append(title).append('\'');
        // Arrays.toString prints "null" for a missing array and, for example, [a, b] for two
        // entries.
        sb.append(", types=").append(Arrays.toString(types));
        sb.append('}');
        return sb.toString();
    }
}
