// Stand-in for the maker's common library (com.selsanix.common): logging to android.util.Log.
package com.selsanix.common;

public class Log {

    public static class Logger {
        private static final String TAG = "selsanix";

        public static void d(String msg) {
            android.util.Log.d(TAG, msg);
        }

        public static void i(String msg) {
            android.util.Log.i(TAG, msg);
        }

        public static void w(String msg) {
            android.util.Log.w(TAG, msg);
        }

        public static void e(String msg) {
            android.util.Log.e(TAG, msg);
        }
    }
}
