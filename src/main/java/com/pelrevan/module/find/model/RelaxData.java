/*
 * Model of one relaxation item. parse reads the reply's "data" object into a type, a text content
 * and two audio file names, and returns null when that object is missing. toString labels the two
 * files startAudio and endAudio.
 */
package com.pelrevan.module.find.model;

import org.json.JSONObject;

public class RelaxData {

    private int type;
    /**
     * audioFile is read from "audiofile" and endFile from "endfile".
     */
    private String content,audioFile, endFile;

    public static RelaxData parse(JSONObject json){
        JSONObject data=json.optJSONObject("data");
        RelaxData relaxData=null;
        if(data!=null){
            relaxData=new RelaxData();
            relaxData.setType(data.optInt("type"));
            relaxData.setContent(data.optString("content",null));
            relaxData.setAudioFile(data.optString("audiofile",null));
            // Absent string fields become null rather than empty, and an absent type reads as 0.
            relaxData.setEndFile(data.optString("endfile",null));
        }
        return relaxData;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setContent(String content) {
        this.content=content;
    }
    public String getContent() {
        return content;
    }
    public void setAudioFile(String file) {
        this.audioFile=file;
    }
    public String getAudioFile() {
        return audioFile;
    }
    public void setEndFile(String file) {
        this.endFile=file;
    }
    public String getEndFile() {
        return endFile;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RelaxData{");
        sb.append("type=").append(type);
        sb.append(", content='").append(content).append('\'');
        sb.append(", startAudio='").append(audioFile).append('\'');
        sb.append(", endAudio='").append(endFile).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
