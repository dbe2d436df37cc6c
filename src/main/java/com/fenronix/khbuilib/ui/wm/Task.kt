package com.fenronix.khbuilib.ui.wm

/** Outcome of an asynchronous speech task. */
class Task<T>(val result: T? = null, var exception: Exception? = null)
