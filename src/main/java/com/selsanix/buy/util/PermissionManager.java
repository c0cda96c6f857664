/*
 * Process-wide permission helper reached through getInstance. setCallback must be called before
 * requestPermissions, because both outcomes that finish inside requestPermissions call the
 * callback directly. Runtime checks happen only when an activity is held and supported is true.
 * Otherwise every request is reported as granted at once.
 */
package com.selsanix.buy.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private static String TAG = "PermissionMgr";
    public static int REQUEST_CODE = 1000;
    private List<String> pendingPermissions = new ArrayList<>();
    private PermissionCallback callback;
    private Activity activity;
    private boolean supported;

    private static PermissionManager instance;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Returns the shared instance, so calls can be chained as
     * getInstance().setCallback(cb).requestPermissions(...).
     */
    public PermissionManager setCallback(PermissionCallback callback) {
        this.callback = callback;
        return instance;
    }

    /**
     * If any permission is missing, the whole list is requested again and the callback is not
     * called here. The answer arrives in the activity's permission result with REQUEST_CODE.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String... permissions) {

        if (activity == null || !supported) {
            this.callback.onGranted();
            return;
        }

        boolean allGranted = true;

        for (int i = 0; i < permissions.length; i++) {
            if (!checkPermission(permissions[i])) {
                allGranted = false;
            }
        }

        if (allGranted) {
            this.callback.onGranted();
        } else {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermission(String permission) {
        // Starts at a value other than PERMISSION_GRANTED, so without an activity or support the
        // permission counts as not granted.
        int result = -100;
        if (activity != null && supported) {
            result = activity.checkSelfPermission(permission);
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
