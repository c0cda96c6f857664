package com.selsanix.buy.util;

import android.util.Log;

public class StringUtil {

    public static final String currencyUnits[] = {"", "￥", "元", "￥ ", " 元"};

    private static String lastUrl = "";

    public static String getLastUrl() {
        return lastUrl == null ? "" : lastUrl;
    }

    public static String nullToEmpty(String s) {

        return s == null ? "" : s;

    }

    /**
     * Caches the url only when it is non-empty after the optional trim. A null or blank url
     * returns false.
     */
    public static boolean checkAndCacheUrl(String url, boolean trim) {
        if (url != null) {

            if (trim) {
                url = url.trim();
            }

            if (url.length() > 0) {
                lastUrl = url;
                return true;
            }
        }

        return false;
    }

    public static String trimToEmpty(String s) {

        return nullToEmpty(s).trim();
    }

    public static boolean isHttpUrl(String url) {

        if (checkAndCacheUrl(url, true)) {

            url = url.trim();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                lastUrl = url;
                return true;
            }
        }

        return false;
    }

    public static String getCorrectUrl(String url) {
        Log.i("StringUtil", "getCorrectUrl : \n" + url);
        url = trimToEmpty(url);
        if (!checkAndCacheUrl(url, true)) {

            url = "";
        } else if (!isHttpUrl(url)) {

            url = "http://" + url;

        }

        return url;
    }

}
