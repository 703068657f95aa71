/*
 * Holds an evaluation outcome returned by the service. fromJson copies the reply's "data" object
 * into group id, total, result code, a final description, optional per-key descriptions and a
 * background value. ServiceAuth builds it from both the submit reply and the result reply.
 */
package com.pelrevan.module.service.ui.cloud;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class CloudEvaluation {
    private long groupId;
    private int total;
    private int resultCode;
    private String content;
    private Map resultDesMap;
    private String background;

    /**
     * Returns null when the response has no "data" object. Missing numbers become 0 and missing
     * strings become null.
     */
    public static CloudEvaluation fromJson(final JSONObject json) {
        CloudEvaluation ret = null;
        JSONObject obj = json.optJSONObject("data");
        if (obj != null) {
            ret = new CloudEvaluation();
            ret.setGroupId(obj.optLong("groupid"));
            ret.setTotal(obj.optInt("total"));
            ret.setResultCode(obj.optInt("resultcode"));
            ret.setContent(obj.optString("finalResultDes", null));

            // The per-key descriptions are read only when resultcode is 0, and a reply without
            // resultcode also counts, since optInt falls back to 0. For example, data
            // {"resultcode":0,"resultDesMap":{"a":"x"}} gives the map {a=x}, while resultcode 1
            // leaves the map null.
            if (ret.getResultCode() == 0) {
                JSONObject desObj = obj.optJSONObject("resultDesMap");
                if (desObj != null) {
                    // LinkedHashMap keeps the keys in the order the JSON object's key iterator
                    // returns them.
                    Map map = new LinkedHashMap<>();
                    Iterator<String> ir = desObj.keys();
                    while (ir.hasNext()) {
                        String key = ir.next();
                        map.put(key, desObj.optString(key, null));
                    }
                    ret.setResultDesMap(map);
                }
            }

            ret.setBackground(obj.optString("background", null));
        }

        return ret;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map getResultDesMap() {
        return resultDesMap;
    }

    public void setResultDesMap(Map resultDesMap) {
        this.resultDesMap = resultDesMap;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CloudEvaluation{");
        sb.append("id=").append(groupId);
        sb.append(", total=").append(total);
        sb.append(", code=").append(resultCode);
        sb.append(", cotent='").append(content).append('\'');
        sb.append(", map=").append(resultDesMap);
        sb.append(", background='").append(background).append('\'');
        sb.append('}');

        return sb.toString();
    }
}
