// Stand-in for the maker's common library (com.selsanix.common): runs requests on worker threads and
// reports onStart, onSucceed or onFailed, and onFinish on the main thread.
package com.selsanix.common.http.rest;

import android.os.Handler;
import android.os.Looper;

import com.selsanix.common.http.Headers;
import com.selsanix.common.http.OkHttpNetworkExecutor;
import com.selsanix.common.http.RequestMethod;
import com.selsanix.common.http.cache.DBCacheStore;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class RequestQueue {
    private final ExecutorService workers;
    private final OkHttpNetworkExecutor networkExecutor;
    private final DBCacheStore cacheStore;

    public RequestQueue(int threads, OkHttpNetworkExecutor networkExecutor, DBCacheStore cacheStore) {
        this.workers = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "RequestQueue");
            thread.setDaemon(true);
            return thread;
        });
        this.networkExecutor = networkExecutor;
        this.cacheStore = cacheStore;
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        workers.execute(() -> {
            try {
                if (!request.isCanceled()) {
                    post(() -> {
                        if (!request.isCanceled()) listener.onStart(what);
                    });
                    run(what, request, listener);
                }
            } finally {
                post(() -> listener.onFinish(what));
            }
        });
    }

    private <T> void run(int what, Request<T> request, OnResponseListener<T> listener) {
        String key = cacheKey(request);
        boolean useCache = request.cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE && cacheStore != null;
        Headers headers = new Headers(0, null);
        Response<T> response;
        boolean succeeded = false;
        try (okhttp3.Response answer = networkExecutor.execute(build(request))) {
            byte[] body = answer.body().bytes();
            headers = new Headers(answer.code(), answer.header("Content-Type"));
            response = new Response<>(request.parseResponse(headers, body), headers);
            if (useCache && answer.isSuccessful()) {
                cacheStore.put(key, headers, body);
            }
            succeeded = true;
        } catch (IOException e) {
            DBCacheStore.Entry cached = useCache ? cacheStore.get(key) : null;
            response = cached == null ? null : parseCached(request, cached);
            succeeded = response != null;
            if (response == null) response = new Response<>(null, headers);
        } catch (Exception e) {
            response = new Response<>(null, headers);
        }
        final Response<T> delivered = response;
        final boolean ok = succeeded;
        post(() -> {
            if (request.isCanceled()) return;
            if (ok) listener.onSucceed(what, delivered);
            else listener.onFailed(what, delivered);
        });
    }

    private static <T> Response<T> parseCached(Request<T> request, DBCacheStore.Entry cached) {
        try {
            return new Response<>(request.parseResponse(cached.headers, cached.data), cached.headers);
        } catch (Exception e) {
            return null;
        }
    }

    private static okhttp3.Request build(Request<?> request) {
        if (request.method == RequestMethod.GET) {
            HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            return new okhttp3.Request.Builder().url(url.build()).get().build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(request.url).post(body.build()).build();
    }

    private static String cacheKey(Request<?> request) {
        StringBuilder key = new StringBuilder(request.method.name()).append(' ').append(request.url);
        for (Map.Entry<String, String> param : new TreeMap<>(request.params).entrySet()) {
            key.append('\n').append(param.getKey()).append('=').append(param.getValue());
        }
        return key.toString();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
