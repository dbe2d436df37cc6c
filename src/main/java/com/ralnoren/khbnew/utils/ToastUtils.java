/*
 * Shows short or long toasts on the application context, and skips error toasts whose text is
 * empty.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg, int duration) {
        // The application context lets a toast be shown while its screen closes, without the toast
        // keeping that screen.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** Shows a request's error message (nothing when there is none). */
    public static void showErrorStatus(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showShort(context, msg);
        }
    }
}
