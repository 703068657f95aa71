/*
 * Plain data holder for one entry of a paged list: TestingGroupList.fromJson fills every field
 * through the setters, and CollectionAdapter reads title, content, pic, duration, percent, zan and
 * time back to fill one row. It has no validation or derived state, so each getter returns exactly
 * what was last set. Fields that were never set keep Java defaults (0 or null).
 */
package com.pelrevan.module.find.model;

public class TestingGroup {
    /**
     * Filled from the JSON key groupid, not id.
     */
    private long id;
    private int type;
    private String title;
    private String content;             //简介内容
    /**
     * Holds a full URL by the time fromJson sets it, because the host prefix is prepended there.
     */
    private String pic;                 // 背景
    private int duration;               //预计时长
    private int percent;//完成率（%）
    /**
     * Count taken from the JSON key goodnum and shown as plain text in the collection row.
     */
    private int zan;
    private long time;//添加时间 时间戳


    public long getId() {
        return id;
    }

    public void setType(int type)

    {
        this.type = type;
    }

    public void setId(long id)

    {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getDuration() {
        return duration;
    }

    public int getPercent() {
        return percent;
    }

    public int getZan() {
        return zan;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TestingGroup{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", pic='").append(pic).append('\'');
        sb.append(", duration=").append(duration);
        sb.append(", percent=").append(percent);
        sb.append(", zan=").append(zan);
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
