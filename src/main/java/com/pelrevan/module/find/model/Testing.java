/*
 * Model of one test question and its answer options. parseList turns the reply's "data" array into
 * Testing objects. Each holds the question id from "askid", its number, its text, and a list of
 * VoteOption built from the nested "options" array. Non-object entries in the outer array are
 * skipped, and a missing "data" array gives null.
 */
package com.pelrevan.module.find.model;

import java.util.ArrayList;
import java.util.List;

import com.pelrevan.module.common.model.VoteOption;

import org.json.JSONArray;
import org.json.JSONObject;

public class Testing {

    private long id,no;

    private String content;

    /**
     * Raw List; parseList fills it with VoteOption entries.
     */
    private List options;

    public static List parseList(JSONObject json){
        JSONArray data=json.optJSONArray("data");
        List list=null;
        if(data!=null){
            list=new ArrayList();
            for(int i=0; i<data.length(); i++){
                JSONObject _data=data.optJSONObject(i);
                if(_data!=null){
                    Testing test=new Testing();
                    test.setId(_data.optLong("askid"));
                    test.setNo(_data.optLong("no"));
                    // isNull is true for both a missing key and an explicit JSON null, so either
                    // case leaves content null.
                    test.setContent(_data.isNull("content")?null:_data.optString("content"));
                    // This list is set even when "options" is absent, so a parsed question returns
                    // an empty list from getOptions(), never null.
                    List<VoteOption> options=new ArrayList();
                    JSONArray array=_data.optJSONArray("options");
                    if(array!=null){
                        for(int j=0; j<array.length(); j++){
                            // Each option takes optionid, opno as a string, and content; the last
                            // argument is always 0.
                            options.add(new VoteOption(
                                    array.optJSONObject(j).optLong("optionid"),
                                    array.optJSONObject(j).optString("opno"),
                                    array.optJSONObject(j).optString("content"),
                                    0));
                        }
                    }
                    test.setOptions(options);
                    list.add(test);
                }
            }
        }
        return list;
    }
    public String getContent() {
        return content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public void setContent(String content) {
        this.content=content;
    }

    public List getOptions() {
        return options;
    }

    public void setOptions(List options) {
        this.options=options;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Testing{");
        sb.append("id=").append(id);
        sb.append(", no=").append(no);
        sb.append(", content='").append(content).append('\'');
        sb.append(", options=").append(options);
        sb.append('}');
        return sb.toString();
    }
}
