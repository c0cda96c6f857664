/*
 * Reads string resources through the application singleton, so code without a Context can use
 * them.
 */
package com.selsanix.buy.util;

import com.selsanix.buy.App;

public class ResUtil {

    /**
     * objs are format arguments substituted into the resource string, as with String.format.
     */
    public static String getString(int resId, Object... objs) {

        return App.getInstance().getResources().getString(resId, objs);

    }

    public static String[] getStringArray(int resId) {

        return App.getInstance().getResources().getStringArray(resId);

    }
}
