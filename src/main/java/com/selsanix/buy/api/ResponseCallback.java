/*
 * Receives one request's outcome; what is its queue code.
 */
package com.selsanix.buy.api;

import com.selsanix.common.http.rest.Response;

public interface ResponseCallback<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
