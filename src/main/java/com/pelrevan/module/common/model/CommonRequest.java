/*
 * Sends two requests, one for a paged list and one for a like action. Each request method fills
 * the inherited params and url, stores the callback and passes itself to doRequest. parseResponse
 * then picks a parser by matching the response's "act" field against each endpoint path.
 */
package com.pelrevan.module.common.model;

import android.content.Context;

import com.pelrevan.frame.net.AuthBase;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.utils.log.Logger;

import org.json.JSONObject;

public class CommonRequest extends AuthBase {

    private static Logger log = Logger.getInstance(CommonRequest.class);

    public CommonRequest(String title, Context context) {
        log.d("CommonAuth#constructor TAG=%s,Activity=%s", title, context == null ? "null" : context.getClass().getSimpleName());

        // tag and context are inherited fields, and tag takes the caller's title.
        tag = title;
        this.context = context;
    }

    public void requestPager(int type, int pageNo, ResponseCallback callback) {
        log.d("CommonAuth#getDataPager type=%d,page=%d", type, pageNo);

        // Values go into params as strings, so type 2 and page 1 become "2" and "1".
        params.put("type", String.valueOf(type));
        params.put("pageno", String.valueOf(pageNo));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/health/v1/list";
        this.callback = callback;

        doRequest(this);
    }

    /**
     * 点赞接口
     */
    public void requestLike(long tid, int operationType, ResponseCallback callback) {
        log.d("CommonAuth#zan id=%d,type=%d", tid, operationType);

        params.put("targetid", String.valueOf(tid));
        params.put("type", String.valueOf(operationType));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/user/v1/good";
        this.callback = callback;

        doRequest(this);
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {

        // A missing or unmatched act leaves data untouched, so whatever data already held is
        // returned.
        switch (jsonObject.optString("act")) {
            case "/jkrservice/app/ssl/health/v1/list":
                // parsePager returns null when the response has no "data" object.
                data = DataPager.parsePager(jsonObject);
                break;

            case "/jkrservice/app/ssl/user/v1/good":
                //仅做返回成功的标志
                data = true;
                break;

            default:
                break;
        }

        return data;
    }
}
