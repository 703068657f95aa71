/*
 * Builds the guider screens' requests on one AuthBase instance: each public getter sets the
 * inherited url, params and callback fields and then passes the instance to doRequest. When a
 * response arrives, parseResponse picks a parser by the "act" path in the body and returns the
 * parsed result, which it also stores in data. Because params, url and callback are instance
 * fields, a value from one call stays on the instance until a later call overwrites or removes it.
 */
package com.pelrevan.module.advice.data;

import android.content.Context;

import com.pelrevan.frame.net.AuthBase;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.utils.log.Logger;

import org.json.JSONObject;

/**
 * 功能描述:请主接口
 */
public class GuiderRequest extends AuthBase {

    private static Logger log = Logger.getInstance(GuiderRequest.class);

    public GuiderRequest(String tag, Context context) {
        // Logs the context's simple class name, or "null" when no context is passed.
        log.d("GuiderAuth#constructor TAG=%s,Activity=%s", tag, context == null ? "null" : context.getClass().getSimpleName());
        this.tag = tag;
        this.context = context;
    }

    /**
     * 获取请主列表
     *
     * @param areaId   区域ID
     * @param typeId   类型ID
     * @param page     页数
     * @param callback 回调
     */
    public void getList(int areaId, int typeId, int page, ResponseCallback callback) {
        log.d("GuiderAuth#getList area=%d,type=%d,page=%d", areaId, typeId, page);
        // A negative id leaves the filter out of the request, also one an earlier call on this
        // instance put; 0 and above are sent.
        if (areaId > -1) {
            params.put("areaid", String.valueOf(areaId));
        } else {
            params.remove("areaid");
        }
        if (typeId > -1) {
            params.put("type", String.valueOf(typeId));
        } else {
            params.remove("type");
        }
        // The page number is sent as given, as a decimal string; no range check is made here.
        params.put("pageno", String.valueOf(page));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/tutor/v1/tutor/list";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取我的请主列表
     *
     * @param page     页数
     * @param callback 回调
     */
    public void getMyList(int page, ResponseCallback callback) {
        params.put("pageno", String.valueOf(page));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/tutor/v1/tutor/my/list";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * 获取区域列表
     *
     * @param callback 回调
     */
    public void getAreaList(ResponseCallback callback) {
        log.d("GuiderAuth#getAreaList");
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/tutor/v1/area/list";
        this.callback = callback;
        doRequest(this);
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // The act value must equal the path part of a URL that a getter set; both guider-list
        // paths yield a UnitPager, while the area and type paths yield lists of NamedItem
        // subclasses.
        switch (object.optString("act")) {
            case "/jkrservice/app/ssl/tutor/v1/area/list":
                data = Area.parseList(object);
                break;
            case "/jkrservice/app/ssl/tutor/v1/type/list":
                data = TutorType.parseList(object);
                break;
            case "/jkrservice/app/ssl/tutor/v1/tutor/list":
                data = UnitPager.parse(object);
                break;
            case "/jkrservice/app/ssl/tutor/v1/tutor/my/list":
                data = UnitPager.parse(object);
                break;
        }
        // Returns the data field, so the result is also kept on the instance.
        return data;
    }

    /**
     * 获取类型列表
     *
     * @param callback 回调
     */
    public void getTypeList(ResponseCallback callback) {
        log.d("GuiderAuth#getTypeList");
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/tutor/v1/type/list";
        this.callback = callback;
        doRequest(this);
    }
}
