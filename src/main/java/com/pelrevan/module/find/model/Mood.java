/*
 * Model of one mood diary point. parseList turns the reply's "data" array into Mood objects, each
 * with a banded score and a creation time. setTime derives a month-day label from that time. Array
 * entries that are not JSON objects are skipped, and a missing array returns null rather than an
 * empty list.
 */
package com.pelrevan.module.find.model;

import java.util.ArrayList;
import java.util.List;

import com.pelrevan.utils.date.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mood {
    private int score;
    private long time;

    private String date;

    public static List parseList(JSONObject json){
        JSONArray data=json.optJSONArray("data");
        List list=null;
        if(data!=null){
            list=new ArrayList();
            for(int i=0; i<data.length(); i++){
                JSONObject _data=data.optJSONObject(i);
                if(_data!=null){
                    Mood mood=new Mood();
                    // Raw scores are banded as follows: -8 or lower gives 1, -7 to -4 gives 2, -3
                    // to 0 gives 3, 1 to 5 stay as they are, and anything above 5 gives 5. For
                    // example, -5 becomes 2, 4 stays 4 and 9 becomes 5.
                    int score=_data.optInt("score");
                    if(score<=-8){
                        score=1;
                    }else if(score<=-4){
                        score=2;
                    }else if(score<=0){
                        score=3;
                    }else if(score>5){
                        score=5;
                    }
                    mood.setScore(score);
                    mood.setTime(_data.optLong("createtime"));
                    list.add(mood);
                }
            }
        }
        return list;
    }

    public void setScore(int score) {this.score=score;}

    public void setTime(long time) {
        this.time=time;
        // The "MM-dd" label is recomputed on every time set, so date always matches time.
        date=DateUtils.formatDate(time,"MM-dd");
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Mood{");
        sb.append("score=").append(score);
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
