package com.pelrevan.module.topic.model;

/**
 * One comment on a topic, with the commenter's avatar path and nickname.
 */
public class Comment {
    private String head;
    private String nick;
    private String content;

    /**
     * Any of the three may be null: CommentPager passes null for a field that is absent or JSON
     * null.
     */
    public Comment(String head, String nick, String content) {
        this.head = head;
        this.nick = nick;
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }
}
