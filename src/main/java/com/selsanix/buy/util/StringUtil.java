/*
 * Small null-tolerant string helpers plus a URL normaliser. checkAndCache and isHttpUrl record the
 * last accepted text in the shared static lastCached, which getLastCached returns.
 */
package com.selsanix.buy.util;

import android.util.Log;

public class StringUtil {

    public static final String currencyUnits[] = {"", "￥", "元", "￥ ", " 元"};

    /**
     * Overwritten by every successful checkAndCache or isHttpUrl call, whoever the caller is.
     */
    private static String lastCached = "";

    public static String getLastCached() {
        return lastCached == null ? "" : lastCached;
    }

    public static String nullToEmpty(String s) {

        return s == null ? "" : s;

    }

    /**
     * Caches the text only when it is non-empty after the optional trim. A null or blank text
     * returns false.
     */
    public static boolean checkAndCache(String text, boolean trim) {
        if (text != null) {

            if (trim) {
                text = text.trim();
            }

            if (text.length() > 0) {
                lastCached = text;
                return true;
            }
        }

        return false;
    }

    public static String trimToEmpty(String s) {

        return nullToEmpty(s).trim();
    }

    /**
     * The scheme test is case-sensitive and runs on the trimmed text. A true result leaves
     * lastCached holding that trimmed URL.
     */
    public static boolean isHttpUrl(String url) {

        if (checkAndCache(url, true)) {

            url = url.trim();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                lastCached = url;
                return true;
            }
        }

        return false;
    }

    public static String getCorrectUrl(String url) {
        Log.i("StringUtil", "getCorrectUrl : \n" + url);
        url = trimToEmpty(url);
        if (!checkAndCache(url, true)) {

            url = "";
        } else if (!isHttpUrl(url)) {

            url = "http://" + url;

        }

        return url;
    }

}
