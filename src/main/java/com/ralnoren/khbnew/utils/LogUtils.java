/*
 * Writes error-level log lines under one fixed tag.
 */
package com.ralnoren.khbnew.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "khb";

    public static void e(String msg) {
        // valueOf logs a null msg as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }
}
