/*
 * Holds one topic as TopicPager builds it. zan comes from "goodnum", commentNum from "commentnum",
 * nick from "nickname" and time from "createtime". Absent string keys arrive as null and absent
 * numbers as 0.
 */
package com.pelrevan.module.topic.model;

/**
 * One topic of the topic list; zan and commentNum are also counted up locally.
 */
public class Topic {
    private long id;
    private String title;
    private String content;
    private int zan;
    private int commentNum;
    private String head;
    private String nick;
    /**
     * Copied unchanged from "createtime"; no unit conversion happens here.
     */
    private long time;
    private String pic;

    public Topic(long id, String title, String content, int zan, int commentNum,
                 String head, String nick, long time, String pic) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.zan = zan;
        this.commentNum = commentNum;
        this.head = head;
        this.nick = nick;
        this.time = time;
        this.pic = pic;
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

    public int getZan() {
        return zan;
    }

    /**
     * zan and commentNum are the only fields with setters; every other field is fixed by the
     * constructor.
     */
    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getHead() {
        return head;
    }

    public String getNick() {
        return nick;
    }

    public long getTime() {
        return time;
    }

    public String getPic() {
        return pic;
    }
}
