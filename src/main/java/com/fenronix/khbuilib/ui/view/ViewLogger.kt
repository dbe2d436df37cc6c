package com.fenronix.khbuilib.ui.view

import com.fenronix.media.Logger

/** A logger tagged with the calling class's name. */
internal fun Any.logger(): Logger = Logger(javaClass.simpleName)
