/*
 * Callback that PermissionManager runs when the requested permissions are already held or the
 * runtime check is bypassed.
 */
package com.selsanix.buy.util;

public interface PermissionCallback {
    void onGranted();
}
