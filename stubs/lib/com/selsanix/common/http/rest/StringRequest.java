// Stand-in for the maker's common library (com.selsanix.common): decodes a response body as text.
package com.selsanix.common.http.rest;

import com.selsanix.common.http.Headers;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

public class StringRequest {

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null) {
            return "";
        }
        Charset charset = StandardCharsets.UTF_8;
        String contentType = responseHeaders == null ? null : responseHeaders.getContentType();
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        if (mediaType != null) {
            charset = mediaType.charset(StandardCharsets.UTF_8);
        }
        return new String(responseBody, charset);
    }
}
