/*
 * Holds a response envelope: a string code, a message and a fastjson JSONObject of data, which
 * callers re-parse into a typed bean.
 */
package com.selsanix.buy.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Result {

    private String code;
    private String msg;
    private JSONObject data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * Serializes itself with fastjson through its getters, so a log line shows code, msg and data
     * as JSON.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
