package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's saved settings and the logged-in user's data, in one SharedPreferences file. */
public class SpUtils {
    private static final String NAME = "khb_config";
    public static final String LOCAL_LANGUAGE = "local_language";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveLocalLanguage(Context context, String language) {
        sp(context).edit().putString(LOCAL_LANGUAGE, language).apply();
    }
}
