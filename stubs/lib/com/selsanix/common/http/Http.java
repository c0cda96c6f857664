// Stand-in for the maker's common library (com.selsanix.common): configuration and the request and download queues.
package com.selsanix.common.http;

import android.content.Context;

import com.selsanix.common.download.DownloadQueue;
import com.selsanix.common.download.DownloadRequest;
import com.selsanix.common.http.cache.DBCacheStore;
import com.selsanix.common.http.cookie.DBCookieStore;
import com.selsanix.common.http.rest.RequestQueue;

public class Http {

    public static class Config {
        int connectTimeout = 10 * 1000;
        int readTimeout = 10 * 1000;
        DBCacheStore cacheStore;
        DBCookieStore cookieStore;
        OkHttpNetworkExecutor networkExecutor;

        public void setConnectTimeout(int ms) {
            connectTimeout = ms;
        }

        public void setReadTimeout(int ms) {
            readTimeout = ms;
        }

        public void setCacheStore(DBCacheStore cacheStore) {
            this.cacheStore = cacheStore;
        }

        public void setCookieStore(DBCookieStore cookieStore) {
            this.cookieStore = cookieStore;
        }

        public void setNetworkExecutor(OkHttpNetworkExecutor networkExecutor) {
            this.networkExecutor = networkExecutor;
        }
    }

    private static Config config;
    private static DownloadQueue downloadQueue;

    public static void initialize(Context context, Config config) {
        config.networkExecutor.init(config);
        Http.config = config;
    }

    public static RequestQueue newRequestQueue(int threads) {
        return new RequestQueue(threads, config.networkExecutor, config.cacheStore);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) {
            downloadQueue = new DownloadQueue(config.networkExecutor);
        }
        return downloadQueue;
    }
}
