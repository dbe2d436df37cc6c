package com.fenronix.khbuilib.engine.bean

/** One recognised sentence of a meeting, for the app's shorthand record. */
class ShorthandContent(
        val confId: String,
        val from: String,
        val nickname: String,
        val srcText: String,
        val srcLanCode: String,
        val destText: String,
        val destLanCode: String,
        val time: Long
)
