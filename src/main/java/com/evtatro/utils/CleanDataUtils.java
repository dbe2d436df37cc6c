/*
 * Walks the internal and external cache folders recursively, summing file sizes for display or
 * deleting their contents. Either folder may be null and is then treated as empty.
 */
package com.evtatro.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** The app's cache (internal and external cache folders): its size for display, and clearing it. */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Deletes depth first, so a folder is empty before its own delete; the top folder itself
     * stays.
     */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * A plain file gives its length; a folder gives the sum of everything below it; a missing path
     * gives 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** e.g. 0 → "0K", 1536 → "1.5KB", 3 MiB → "3MB". */
    public static String getFormatSize(double size) {
        // Sizes below 1024 bytes give "0K". 5000 bytes is 4.8828125 KB, rounded to 4.88, giving
        // "4.88KB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides until below 1024, stopping at TB, so larger sizes are shown as many TB.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
