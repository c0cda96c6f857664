package com.selsanix.buy;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric runs this in App's place (its Test-prefix rule): App on a device whose shared
 * storage is mounted, where AppCache keeps the app's files. Robolectric's default is unmounted,
 * which would send them to /data/data on the machine itself.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
