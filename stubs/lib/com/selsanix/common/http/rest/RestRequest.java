// Stand-in for the maker's common library (com.selsanix.common): the base of the app's requests.
package com.selsanix.common.http.rest;

import com.selsanix.common.http.RequestMethod;

public abstract class RestRequest<T> extends Request<T> {

    public RestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }
}
