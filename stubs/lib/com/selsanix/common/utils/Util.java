// Stand-in for the maker's common library (com.selsanix.common): time in seconds and file names of urls.
package com.selsanix.common.utils;

public class Util {

    public static long linuxTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getFielName(String url) {
        String path = url;
        int end = path.indexOf('#');
        if (end >= 0) path = path.substring(0, end);
        end = path.indexOf('?');
        if (end >= 0) path = path.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
