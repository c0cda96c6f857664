// Stand-in for the maker's common library (com.selsanix.common): the response code and content type of an answer.
package com.selsanix.common.http;

public class Headers {
    private final int responseCode;
    private final String contentType;

    public Headers(int responseCode, String contentType) {
        this.responseCode = responseCode;
        this.contentType = contentType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return contentType;
    }
}
