package com.fenronix.khbuilib.utils

/** Display helpers for the meeting room. */
object DisplayUtils {
    /** The room number in groups of three digits, as it is read out: "123456789" -> "123 456 789". */
    @JvmStatic
    fun wrapRoomID(roomId: String): CharSequence = roomId.chunked(3).joinToString(" ")
}
