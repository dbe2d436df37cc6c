package com.ralnoren.khbnew.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Lets the screen's content run under a translucent status bar. */
    public static void setTranslucentDiff(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
