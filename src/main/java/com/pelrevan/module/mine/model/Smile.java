/*
 * Holds one smile photo's id, picture path and time. Only pic has a getter; id and time are set
 * only.
 */
package com.pelrevan.module.mine.model;

public class Smile {
    private long id;
    private String pic;
    private long time;

    public void setId(long id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
