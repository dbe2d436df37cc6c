// Stand-in for the media SDK (com.fenronix.media, not served): its logger, on android.util.Log.
package com.fenronix.media

import android.util.Log

class Logger(private val tag: String) {
    constructor() : this("KHB")
    constructor(clazz: Class<*>) : this(clazz.simpleName)

    fun debug(msg: String) {
        if (LOG_ENABLE) Log.d(tag, msg)
    }

    fun error(msg: String) {
        Log.e(tag, msg)
    }

    companion object {
        var LOG_ENABLE = true

        @JvmStatic
        fun getLogger(clazz: Class<*>): Logger = Logger(clazz)
    }
}
