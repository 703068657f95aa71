/*
 * Sends the service requests and turns their replies into model objects. Each request method
 * stores its parameters, endpoint and callback in fields inherited from AuthBase, then calls
 * doRequest with this instance. parseResponse later chooses a parser from the "act" path echoed in
 * the reply, stores the parsed value in the inherited data field and returns it.
 */
package com.pelrevan.module.service.ui.cloud;

import android.content.Context;

import com.pelrevan.frame.net.AuthBase;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.find.model.Testing;
import com.pelrevan.utils.log.Logger;

import org.json.JSONObject;

public class ServiceAuth extends AuthBase {
    private static Logger logger = Logger.getInstance(ServiceAuth.class);

    /**
     * target becomes the request tag and activity the context; a null activity is only logged as
     * "null".
     */
    public ServiceAuth(String target, Context activity) {
        logger.d("ServiceAuth#constructor TAG=%s,Activity=%s",target,
                activity == null ? "null" : activity.getClass().getSimpleName());
        tag = target;
        context = activity;
    }

    public void getExamList(String groupId, ResponseCallback callback) {
        logger.d("ServiceAuth#getExamList groupid=%s", groupId);
        // params is an inherited map, and the group id goes into it as text under "groupid".
        params.put("groupid", groupId);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/service/v1/start";
        this.callback = callback;
        doRequest(this);
    }

    public void getExamIntro(ResponseCallback callback) {
        logger.d("ServiceAuth#getExamIntro");
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/service/v1/exam";
        this.callback = callback;
        doRequest(this);
    }

    public void getRandomItems(int type, int num, ResponseCallback callback) {
        logger.d("ServiceAuth#zan type=%d,num=%d", type, num);
        // Both values are sent as strings; the RandomQuestionCallback that receives the reply gets
        // the same type value as its itemType.
        params.put("num", String.valueOf(num));
        params.put("type", String.valueOf(type));
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/heart/v1/tutor";
        this.callback = callback;
        doRequest(this);
    }

    public void getWarning(ResponseCallback callback) {
        logger.d("ServiceAuth#getWarning");
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/service/v1/warning";
        this.callback = callback;
        doRequest(this);
    }

    public void getEvaluation(ResponseCallback callback) {
        logger.d("ServiceAuth#getEvaluation");
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/service/v1/result";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * optionIds is sent unchanged as one "optionids" string, so the caller decides its format.
     */
    public void submitExam(String groupId, String optionIds, ResponseCallback callback) {
        logger.d("ServiceAuth#submit groupid=%s,optionIds=%s", groupId, optionIds);
        params.put("groupid", groupId);
        params.put("optionids", optionIds);
        url = "https://203.0.113.10:18443/jkrservice/app/ssl/service/v1/submit";
        this.callback = callback;
        doRequest(this);
    }

    /**
     * The parser is chosen by the reply's own act path, not by which method sent the request. If
     * act matches no case, or the exam reply lacks "data", data is returned as it already was.
     */
    @Override
    public Object parseResponse(JSONObject response) {
        switch (response.optString("act")) {
            case "/jkrservice/app/ssl/heart/v1/tutor":
                data = DataItem.parseList(response);
                break;
            case "/jkrservice/app/ssl/service/v1/exam":
                response = response.optJSONObject("data");
                if (response != null) {
                    // The exam reply becomes four strings in a fixed order: group id, title,
                    // content, file. A missing groupid gives "0" and missing text fields give
                    // null.
                    data = new String[]{
                            String.valueOf(response.optLong("groupid")),
                            response.optString("title", null),
                            response.optString("content", null),
                            response.optString("file", null)
                    };
                }

                break;
            case "/jkrservice/app/ssl/service/v1/submit":
            // Submit and result replies have the same shape, so both become a CloudEvaluation,
            // which is null when "data" is absent.
            case "/jkrservice/app/ssl/service/v1/result":
                data = CloudEvaluation.fromJson(response);
                break;
            case "/jkrservice/app/ssl/service/v1/warning":
                // The warning count is returned as a boxed int, 0 when missing.
                data = response.optInt("data");
                break;
            case "/jkrservice/app/ssl/service/v1/start":
                data = Testing.parseList(response);
                break;
        }

        return data;
    }
}
