// Stand-in for the maker's common library (com.selsanix.common): hands each HTTP exchange to OkHttp.
package com.selsanix.common.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpNetworkExecutor {
    private OkHttpClient client;

    void init(Http.Config config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS);
        if (config.cookieStore != null) {
            builder.cookieJar(config.cookieStore);
        }
        client = builder.build();
    }

    public Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }
}
