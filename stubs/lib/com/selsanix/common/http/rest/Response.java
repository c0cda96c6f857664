// Stand-in for the maker's common library (com.selsanix.common): a parsed answer and its headers.
package com.selsanix.common.http.rest;

import com.selsanix.common.http.Headers;

public class Response<T> {
    private final T result;
    private final Headers headers;

    Response(T result, Headers headers) {
        this.result = result;
        this.headers = headers;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }
}
