// Stand-in for the maker's common library (com.selsanix.common): the callbacks of a request, on the main thread.
package com.selsanix.common.http.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
