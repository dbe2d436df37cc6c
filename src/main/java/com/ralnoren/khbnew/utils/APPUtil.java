package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.content.res.Configuration;

public class APPUtil {
    /** A tablet has a large or extra-large screen layout. */
    public static boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
