// Stand-in for the media SDK (com.fenronix.media, not served): small helpers.
package com.fenronix.media.utils

import java.util.Random

object Utils {
    private val random = Random()

    /** A random number for peer ids ("room<uid>-<n>"). */
    fun randomNumber(): Int = random.nextInt(1000000)
}
