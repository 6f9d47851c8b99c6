/*
 * Each method reads one fact afresh from Build, a system service, a system property or a setting,
 * and keeps no state of its own. The exception is the uid, which is kept in preferences. AndroidID
 * and UID go through Global.App, so AppActivity.onCreate must have run before either is called.
 */
package com.java.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device facts for Global.getSystemInfo, each read from the device when asked.
 */
class SystemInfo {

    static String SystemVersion() {
        return Build.VERSION.RELEASE;
    }

    static int SystemSDK() {
        return Build.VERSION.SDK_INT;
    }

    static String SystemLanguage(Context context) {
        // Takes the first locale of the resource configuration; Configuration.getLocales needs API
        // 24 or later.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    static String SystemFrom() {
        return Build.MANUFACTURER;
    }

    static String SystemModel() {
        return Build.MODEL;
    }

    static String getNetWorkStates(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, reads as none; any connected type other
        // than Wi-Fi, ethernet included, reports as mobile.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    static String getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, for example 1080x2340.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * Returns 1 as soon as an su file exists in any of these directories, and 0 when none has one.
     */
    static int isRoot() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return 1;
            }
        }
        return 0;
    }

    static String SystemTimeZone() {
        return TimeZone.getDefault().getID();
    }

    static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            // A missing permission and a null subscriber id both give an empty string, so callers
            // never get null here.
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    static String NetConfig() {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.isEmpty()) {
            return "";
        }
        // Reports the JVM proxy properties as host:port, with port 80 when only the host is set,
        // for example proxy:80.
        return host + ":" + System.getProperty("http.proxyPort", "80");
    }

    static String AndroidID() {
        return Settings.Secure.getString(Global.App.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String UID() {
        SharedPreferences prefs = Global.App.getSharedPreferences("game", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        // A random UUID is made on the first call and stored, so later calls give the same value
        // until the app's data is cleared; apply writes it in the background.
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
