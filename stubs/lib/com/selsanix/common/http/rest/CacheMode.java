// Stand-in for the maker's common library (com.selsanix.common): how a request uses the cache store.
package com.selsanix.common.http.rest;

public enum CacheMode {
    REQUEST_NETWORK_FAILED_READ_CACHE,
    NONE_CACHE_REQUEST_NETWORK
}
