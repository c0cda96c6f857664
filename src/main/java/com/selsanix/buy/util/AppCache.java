/*
 * Holds the app's storage directories and a string-only layer over SharedPreferences. init must
 * run first. It stores the Context that every preference method uses. It also sets basePath on
 * external storage when mounted, or under /data/data otherwise, and creates the media
 * subdirectories. Every typed put turns its value into a string and every typed get parses it
 * back, so a key must be read with the type it was written with.
 */
package com.selsanix.buy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class AppCache {

    private static Context context = null;
    private static String dataDir = "/data/data/";
    private static String tempDirName = "/temp/";
    private static String accountDirName = "/account/";
    private static String audioDirName = "/audio/";
    private static String videoDirName = "/video/";
    private static String imageDirName = "/image/";
    private static String fileDirName = "/file/";
    /**
     * Stays empty until init, so directory getters called earlier return only the bare
     * subdirectory names, such as "/file/".
     */
    private static String basePath = "";

    public static String getFileDir() {
        return basePath + fileDirName;
    }

    /**
     * A missing key reads as an empty string.
     */
    public static String getString(String name, String key) {
        SharedPreferences sharePrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharePrefs.getString(key, "");
    }

    /**
     * basePath is the external root plus "/" plus the package name, or "/data/data/" plus the
     * package name when external storage is not mounted.
     */
    public static void init(Context mContext) {
        context = mContext;
        if (getExternalPath() != null)
            basePath = getExternalPath() + "/" + context.getPackageName();
        else
            basePath = AppCache.dataDir + context.getPackageName();

        if (!(basePath == "")) {
            // The image directory is made with mkdirs, which also creates basePath. The other
            // directories use mkdir, which needs an existing parent, so this one must be created
            // first.
            File file = new File(getImageDir());
            if (!file.exists())
                file.mkdirs();

            File tempFile = new File(getTempDir());
            if (!tempFile.exists())
                tempFile.mkdir();

            File audioFile = new File(getAudioDir());
            if (!audioFile.exists())
                audioFile.mkdir();

            File accountFile = new File(getAccountDir());
            if (!accountFile.exists())
                accountFile.mkdir();

            File videoFile = new File(getVideoDir());
            if (!videoFile.exists())
                videoFile.mkdir();

            File fileFile = new File(getFileDir());
            if (!fileFile.exists())
                fileFile.mkdir();

        }
    }


    public static void putPref(SharedPreferences sdf, String key, String value) {
        // A null preferences object, null key or value, or an empty key is logged and nothing is
        // stored.
        if (sdf == null || key == null || value == null || key.length() == 0) {
            Log.e("AppCache", "save sdf == null || \n key = " + key + ";\n value = " + value + "\n >> return;");
            return;
        }
        // The key is removed before being rewritten, and commit writes synchronously.
        sdf.edit().remove(key).putString(key, value).commit();
    }

    public static void clearPrefs(String name) {
        SharedPreferences sdf = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Removes every key in the named preferences file.
        sdf.edit().clear().commit();
    }

    /**
     * Only this overload takes a mode; the typed putters below always use MODE_PRIVATE.
     */
    public static void putString(String fileName, int mode, String key, String value) {
        putPref(context.getSharedPreferences(fileName, mode), key, value);
    }

    public static void putInt(String sharedFile, String key, int i) {
        putString(sharedFile, Context.MODE_PRIVATE, key, i + "");
    }

    public static void putLong(String sharedFile, String key, long i) {
        putString(sharedFile, Context.MODE_PRIVATE, key, i + "");
    }

    public static void putString(String sharedFile, String key, String value) {
        putString(sharedFile, Context.MODE_PRIVATE, key, value);
    }

    public static void putBoolean(String sharedFile, String key, boolean i) {
        putString(sharedFile, Context.MODE_PRIVATE, key, i + "");
    }

    public static int getInt(String name, String key) {
        SharedPreferences sharePrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // An absent key yields -1. A stored value that is not a decimal integer, such as one
        // written by putBoolean, makes parseInt throw NumberFormatException.
        String string = sharePrefs.getString(key, "-1");
        return Integer.parseInt(string);
    }

    public static String getVideoDir() {
        return basePath + videoDirName;
    }

    public static String getAccountDir() {
        return basePath + accountDirName;
    }


    public static boolean getBoolean(String sharedFile, String key) {
        SharedPreferences sharePrefs = context.getSharedPreferences(sharedFile, Context.MODE_PRIVATE);
        // An absent key gives false. parseBoolean returns true only for "true" in any letter case,
        // so any other stored text also reads as false.
        String string = sharePrefs.getString(key, "false");
        return Boolean.parseBoolean(string);
    }

    public static long getLong(String name, String key) {
        SharedPreferences sharePrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Like getInt: -1 when absent, and NumberFormatException on non-numeric text.
        String string = sharePrefs.getString(key, "-1");
        return Long.parseLong(string);
    }

    public static String getImageDir() {

        return basePath + imageDirName;
    }

    public static String getTempDir() {

        return basePath + tempDirName;
    }

    public static String getAudioDir() {
        return basePath + audioDirName;
    }

    /**
     * Returns null unless the external storage state is MEDIA_MOUNTED; init relies on that null to
     * fall back to internal data.
     */
    public static String getExternalPath() {
        String path = null;
        if (isExternalStorageMounted()) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        Log.d("AppCache", "path" + path);
        return path;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
