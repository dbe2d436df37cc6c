/* Stand-in for TUIKit's ToastUtil: a short toast from any thread, shown on the main thread. */
package com.tencent.qcloud.tim.uikit.utils;

import android.app.AppGlobals;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShortMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(AppGlobals.getInitialApplication(), message, Toast.LENGTH_SHORT).show());
    }
}
