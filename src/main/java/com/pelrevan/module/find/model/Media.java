/*
 * Model of one randomly chosen media item. parse reads the reply's "data" object into id, type,
 * intro text, file and creation time, and returns null when that object is absent. The fid read
 * here is the value FindRelaxAuth.evaluate sends back as "fid".
 */
package com.pelrevan.module.find.model;

import org.json.JSONObject;

/**
 *Class description:
 *1. 随机显示的音视频
 */

public class Media {
    /**
     * Item id; it is 0 when the reply omits "fid".
     */
    private long fid;
    private int type;
    private String intro;
    private String file;
    /**
     * Read from "createtime"; there is no getter, and only toString shows it.
     */
    private long time;
    /**
     * Returns one Media built from the "data" object, or null when it is absent.
     */
    public static Media parse(JSONObject json){
        JSONObject data=json.optJSONObject("data");
        Media media=null;
        if(data!=null){
            media=new Media();
            media.setFid(data.optLong("fid"));
            // Numeric fields read as 0 when absent.
            media.setType(data.optInt("type"));
            // Absent text fields stay null rather than empty, so getIntro() and getFile() can
            // return null.
            media.setIntro(data.optString("intro",null));
            media.setFile(data.optString("file",null));
            media.setTime(data.optLong("createtime"));
        }
        return media;
    }
    public long getFid() {
        return fid;
    }
    public void setFid(long fid) {
        this.fid = fid;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getIntro() {
        return intro;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public String getFile() {
        return file;
    }
    public void setFile(String file) {
        this.file = file;
    }
    public void setTime(long time) {
        this.time=time;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Media{");
        sb.append("fid=").append(fid);
        sb.append(", type=").append(type);
        sb.append(", intro='").append(intro).append('\'');
        sb.append(", file='").append(file).append('\'');
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
