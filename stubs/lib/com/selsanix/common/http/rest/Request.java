// Stand-in for the maker's common library (com.selsanix.common): a request with its url, method and params.
package com.selsanix.common.http.rest;

import com.selsanix.common.http.Headers;
import com.selsanix.common.http.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> {
    final String url;
    final RequestMethod method;
    final Map<String, String> params = new LinkedHashMap<>();
    CacheMode cacheMode = CacheMode.NONE_CACHE_REQUEST_NETWORK;
    private Object cancelSign;
    private volatile boolean canceled;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String name, String value) {
        params.put(name, value);
    }

    public void add(String name, int value) {
        params.put(name, Integer.toString(value));
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setCancelSign(Object cancelSign) {
        this.cancelSign = cancelSign;
    }

    public void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody);
}
