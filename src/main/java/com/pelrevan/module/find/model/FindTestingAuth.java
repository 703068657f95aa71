/*
 * Client for the psychological test and mood diary endpoints, built on AuthBase. Each request
 * method follows the same order: put its form values into the inherited params map, set url to an
 * endpoint constant, store the callback, then call doRequest(this). parseResponse maps each reply
 * back by its "act" path to a result: a group list, a question list, a result id and text pair, a
 * pager of notes, a new note id, a mood list, a skin path, or true for calls that only need
 * success. url and callback are instance fields, so one instance targets one endpoint at a time.
 */
package com.pelrevan.module.find.model;

import android.content.Context;

import com.pelrevan.frame.net.AuthBase;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.utils.log.Logger;

import org.json.JSONObject;

/**
 *Class description:
 *1.提交评定并获得结果
 *2.保存心情
 *3. 显示心情变化
 */
public class FindTestingAuth extends AuthBase {
    private static Logger log= Logger.getInstance(FindTestingAuth.class);
    /*提交测试答案*/
    private static final String KEY_HEART_ANSWER="https://203.0.113.10:18443/jkrservice/app/ssl/test/v1/submit";
    /*评定获得结果*/
    private static final String KEY_HEART_EVALUATE="https://203.0.113.10:18443/jkrservice/app/ssl/test/v1/evaluate";
    /*获取心理、情绪测试问题组*/
    private static final String KEY_HEART_LIST="https://203.0.113.10:18443/jkrservice/app/ssl/test/v1/grouplist";
    /*获取心理、情绪测试试题*/
    private static final String KEY_HEART_GET="https://203.0.113.10:18443/jkrservice/app/ssl/test/v1/asklist";
    /*心情日记-保存*/
    private static final String KEY_HEART_ADD_NOTE="https://203.0.113.10:18443/jkrservice/app/ssl/heartnote/v1/add";
    /*心情日记-获取*/
    private static final String KEY_HEART_NOTE="https://203.0.113.10:18443/jkrservice/app/ssl/heartnote/v1/list";
    /*收藏测试组*/
    private static final String KEY_HEART_COLLECT="https://203.0.113.10:18443/jkrservice/app/ssl/test/v1/favor";
    /*获取心情主题皮肤*/
    private static final String KEY_HEART_GETPIC="https://203.0.113.10:18443/jkrservice/app/ssl/heartnote/v1/getpic";
    /*修改心情主题皮肤*/
    private static final String KEY_HEART_SETPIC="https://203.0.113.10:18443/jkrservice/app/ssl/heartnote/v1/setpic";

    /**
     * Stores the log tag and context in AuthBase fields; a null context only changes the log text
     * here.
     */
    public FindTestingAuth(String TAG, Context activity){
        log.d("FindTestingAuth#constructor TAG=%s,Activity=%s",TAG,activity==null?"null":activity.getClass().getSimpleName());
        tag=TAG;
        context=activity;
    }

    /**
     * 修改皮肤
     * @param callback
     */
    public void setPic(String path,ResponseCallback callback){
        // Sends path under "pic"; a successful reply parses to true.
        params.put("pic",path);
        url=KEY_HEART_SETPIC;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取皮肤
     * @param callback
     */
    public void getPic(ResponseCallback callback){
        // Adds no form values of its own; the reply's "data" string becomes the result.
        url=KEY_HEART_GETPIC;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 收藏测试组
     * @param id 组ID
     * @param callback
     */
    public void collect(long id,ResponseCallback callback){
        log.d("FindTestingAuth#collect id=%d",id);
        // id is sent as "groupid", and a successful reply parses to true.
        params.put("groupid", String.valueOf(id));
        url=KEY_HEART_COLLECT;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取测试组（心理/情绪）
     * @param type 测试组类型
     * @param page 当前页
     * @param callback
     */
    public void getGroupList(int type,int page, ResponseCallback callback){
        log.d("FindTestingAuth#getGroupList type=%d,page=%d",type,page);
        // type and page go out as "type" and "pageno", and the reply becomes a TestingGroupList.
        params.put("type", String.valueOf(type));
        params.put("pageno",String.valueOf(page));
        url=KEY_HEART_LIST;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取测试组下的测试题
     * @param id 测试组ID
     * @param callback
     */
    public void getGroup(long id, ResponseCallback callback){
        log.d("FindTestingAuth#getGroup id=%d",id);
        // The group's questions come back as a list of Testing, each with its options.
        params.put("groupid", String.valueOf(id));
        url=KEY_HEART_GET;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取心情日记
     * @param page
     * @param callback
     */
    public void getNotes(int page, ResponseCallback callback){
        log.d("FindTestingAuth#getNotes page=%d",page);
        // The requested page of notes is parsed by DataPager.parsePager.
        params.put("pageno", String.valueOf(page));
        url=KEY_HEART_NOTE;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 获取结果
     * @param id 组ID
     * @param options 答案ID列表
     * @param callback
     */
    public void submit(long id,String options, ResponseCallback callback){
        log.d("FindTestingAuth#submit id=%d,options=%s",id,options);
        // options is sent unchanged as "optionids", so the caller builds that string from the
        // chosen option ids.
        params.put("groupid", String.valueOf(id));
        params.put("optionids",options);
        url=KEY_HEART_ANSWER;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 添加心情
     * @param title
     * @param content
     * @param score 心情分数
     * @param callback
     */
    public void addNote(String title,String content,int score,ResponseCallback callback){
        log.d("FindTestingAuth#addNote title=%s,content=%s,score=%d",title,content,score);
        // Title and content are sent as given, and score goes out as a decimal string. The reply's
        // "data" number is the new note's id.
        params.put("title", title);
        params.put("content", content);
        params.put("score", String.valueOf(score));
        url=KEY_HEART_ADD_NOTE;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 评价测试结果
     * @param id 结果id
     * @param grade 评分
     * @param callback
     */
    public void evaluate(String id,int grade,ResponseCallback callback){
        log.d("FindTestingAuth#evaluate id=%s,grade=%d",id,grade);
        // id is the result id string that parseResponse puts first in the submit result array.
        params.put("resultid", id);
        params.put("grade", String.valueOf(grade));
        url=KEY_HEART_EVALUATE;
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 解析请求结果
     *
     * @param response
     */
    public Object parseResponse(JSONObject response) {
        switch(response.optString("act")){
            case "/jkrservice/app/ssl/test/v1/grouplist":
                data=TestingGroupList.fromJson(response);
                break;
            case "/jkrservice/app/ssl/test/v1/asklist":
                data=Testing.parseList(response);
                break;
            case "/jkrservice/app/ssl/test/v1/submit":
                // When "data" is present, the result is {resultid as a string, content or null},
                // and a missing resultid becomes "0". Without a "data" object, data keeps its
                // previous value.
                JSONObject _data=response.optJSONObject("data");
                if(_data!=null){
                    data=new String[]{
                            String.valueOf(_data.optLong("resultid")),
                            _data.optString("content",null),
                    };
                }
                break;
            case "/jkrservice/app/ssl/test/v1/evaluate":
            case "/jkrservice/app/ssl/test/v1/favor":
                data=true;
                break;
            case "/jkrservice/app/ssl/heartnote/v1/list":
                data = DataPager.parsePager(response);
                break;
            case "/jkrservice/app/ssl/heartnote/v1/add":
                // optLong yields 0 when "data" is missing or cannot be read as a number.
                data = response.optLong("data");
                break;
            case "/jkrservice/app/ssl/heartnote/v1/datelist":
                // Scores in this list are banded into the range 1 to 5 by Mood.parseList.
                data = Mood.parseList(response);
                break;
            case "/jkrservice/app/ssl/heartnote/v1/getpic":
                data = response.optString("data");
                break;
            case "/jkrservice/app/ssl/heartnote/v1/setpic":
                data=true;
                break;
            default:
                break;
        }
        return data;
    }
}
