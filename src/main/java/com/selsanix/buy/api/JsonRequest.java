/*
 * Request whose response bytes are turned into text by StringRequest.parseResponseString and then
 * parsed by fastjson into the class given at construction; ApiClient uses it with Result.
 */
package com.selsanix.buy.api;

import com.alibaba.fastjson.JSON;
import com.selsanix.common.http.Headers;
import com.selsanix.common.http.RequestMethod;
import com.selsanix.common.http.rest.RestRequest;
import com.selsanix.common.http.rest.StringRequest;

public class JsonRequest<T> extends RestRequest<T> {

    private Class<T> dataClass;

    public JsonRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.dataClass = clazz;
    }


    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBytes) {
        return JSON.parseObject(StringRequest.parseResponseString(responseHeaders, responseBytes), dataClass);
    }
}
