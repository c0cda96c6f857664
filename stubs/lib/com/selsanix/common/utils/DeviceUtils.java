// Stand-in for the maker's common library (com.selsanix.common): device facts from the Android APIs,
// "" where a permission or a value is missing.
package com.selsanix.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceUtils {

    public static String getIMEI(Context context) {
        try {
            return text(telephony(context).getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? "" : text(info.getMacAddress());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroid_id(Context context) {
        return text(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getBuildMANUFACTURER() {
        return text(Build.MANUFACTURER);
    }

    public static String getBuildBrandModel() {
        return text(Build.BRAND) + " " + text(Build.MODEL);
    }

    public static String getSimCountryIso(Context context) {
        try {
            return text(telephony(context).getSimCountryIso());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        try {
            return text(Build.getSerial());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSimSerialNumber(Context context) {
        try {
            return text(telephony(context).getSimSerialNumber());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersion() {
        return text(Build.VERSION.RELEASE);
    }

    public static String getOsCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
