/*
 * Gathers small device and app queries: screen size class, current language, version code, local
 * IPv4 address, whether the app is in the background or the screen is locked, and removal of
 * downloaded packages. Each method is static and asks the system at call time, without caching.
 */
package com.ralnoren.khbnew.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;

import com.ralnoren.khbnew.base.KHBApplication;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class APPUtil {
    /** A tablet has a large or extra-large screen layout. */
    public static boolean isTabletDevice(Context context) {
        // For example XLARGE (4) passes against LARGE (3), while NORMAL (2), SMALL and an
        // undefined size do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The app's current language as a locale tag such as "zh_CN" or "en". */
    public static String getLanguage() {
        // Only the first, highest-priority locale of the list is used.
        return KHBApplication.getApp().getResources().getConfiguration().getLocales().get(0).toString();
    }

    public static int getVersionCode() {
        Context app = KHBApplication.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version when the package lookup fails.
            return 0;
        }
    }

    /** The device's first IPv4 address that is not the loopback one ("" when there is none). */
    public static String getClientIP() {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so with
            // several networks the result depends on that order. IPv6 addresses are skipped. Any
            // exception, including one from a null interface list, ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** True when none of the app's screens is in the foreground. */
    public static boolean isApplicationBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // When the process list is null or this package's process is absent, the app counts as
        // foreground and false is returned.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isLockScreen() {
        KeyguardManager km = (KeyguardManager) KHBApplication.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unlocked.
        return km != null && km.isKeyguardLocked();
    }

    /** Deletes the update packages downloaded before (the app's download folder). */
    public static void removeOldApk(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // dir is null when external storage is unavailable, and listFiles gives null if the folder
        // can't be read; both cases return without work. Only names ending in .apk are deleted,
        // and a failed delete is ignored.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().endsWith(".apk")) {
                file.delete();
            }
        }
    }
}
