/*
 * Reads values by key, opening the private preferences file on each call; an absent key returns
 * def.
 */
package com.fenronix.khbuilib.utils

import android.content.Context

/** The meeting room's own settings, kept in the "khb_lib" preferences. */
object SPUtils {
    private const val NAME = "khb_lib"

    /**
     * A null returned from the preferences also falls back to def.
     */
    @JvmStatic
    fun getString(context: Context, key: String, def: String): String =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def) ?: def

    @JvmStatic
    fun getBoolean(context: Context, key: String, def: Boolean): Boolean =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, def)
}
