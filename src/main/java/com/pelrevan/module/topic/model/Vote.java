/*
 * Holds one vote entry: id, title, content, total count num, picture path and time.
 */
package com.pelrevan.module.topic.model;

/**
 * One vote of the vote list; num is the total number of votes cast.
 */
public class Vote {
    private long id;
    private String title;
    private String content;
    private int num;
    private String pic;
    private long time;

    public Vote(long id, String title, String content, int num, String pic, long time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.num = num;
        this.pic = pic;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    /**
     * The only setter, so num is the only field that can change after construction.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getPic() {
        return pic;
    }

    public long getTime() {
        return time;
    }
}
