/*
 * Client for the relaxation endpoints, built on AuthBase. Each request method puts its form values
 * into the inherited params map, sets the inherited url and callback, then calls doRequest(this).
 * parseResponse turns the JSON reply into a model, chosen by the "act" path echoed in it. One
 * instance holds a single url and callback, so each call replaces the previous target.
 */
package com.pelrevan.module.find.model;

import android.content.Context;

import com.pelrevan.frame.net.AuthBase;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.utils.log.Logger;

import org.json.JSONObject;

/**
 *Class description:
 *1. 随机读取科普
 *2. 评价内容
 */
public class FindRelaxAuth extends AuthBase {
    private static Logger log= Logger.getInstance(FindRelaxAuth.class);

    /**
     * Stores the log tag and context in AuthBase fields; a null context only changes the log text
     * here.
     */
    public FindRelaxAuth(String TAG, Context activity){
        log.d("FindRelaxAuth#constructor TAG=%s,Activity=%s",TAG,activity==null?"null":activity.getClass().getSimpleName());
        tag=TAG;
        context=activity;
    }

    /**
     * 读取科普
     *@param type 类型
     *@param callback
     */
    public void getIntro(int type,ResponseCallback callback){
        // type is sent as its decimal string under "type", and the reply becomes a RelaxData.
        log.d("FindRelaxAuth#getIntro type=%d",type);
        params.put("type", String.valueOf(type));
        url="https://203.0.113.10:18443/jkrservice/app/ssl/heart/v1/reduceinfo";
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 随机读取音视频
     *@param type 类型
     *@param callback
     */
    public void getRandomMedia(int type,ResponseCallback callback){
        // type is sent as a decimal string, and the reply becomes one Media.
        log.d("FindRelaxAuth#getMedia type=%d",type);
        params.put("type", String.valueOf(type));
        url="https://203.0.113.10:18443/jkrservice/app/ssl/heart/v1/random";
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 提交改善结果
     * @param id 音视频ID
     * @param grade 改善结果
     * @param callback
     */
    public void evaluate(long id,int grade,ResponseCallback callback){
        // id goes out as "fid", the same key Media.parse reads, and grade goes out as
        // "resultcode"; success parses to true.
        log.d("FindRelaxAuth#getMedia id=%d,grade=%d",id,grade);
        params.put("fid", String.valueOf(id));
        params.put("resultcode", String.valueOf(grade));
        url="https://203.0.113.10:18443/jkrservice/app/ssl/heart/v1/evaluate";
        this.callback=callback;
        doRequest(this);
    }

    /**
     * 解析请求结果
     *
     * @param response
     */
    public Object parseResponse(JSONObject response) {
        // "act" must equal an endpoint path exactly. An unknown or missing act leaves data as it
        // was and returns that earlier value. For example, act ".../random" yields a Media, or
        // null when the reply has no "data" object.
        switch(response.optString("act")){
            case "/jkrservice/app/ssl/heart/v1/reduceinfo":
                data=RelaxData.parse(response);
                break;
            case "/jkrservice/app/ssl/heart/v1/random":
                data=Media.parse(response);
                break;
            case "/jkrservice/app/ssl/heart/v1/evaluate":
                data=true;
                break;
            default:
                break;
        }
        return data;
    }
}
