package com.fenronix.khbuilib.event

/** Holds the one meeting-setting event the room reuses. */
object MeetingDataHelper {
    private val meetingSetEvent = MeetingSetEvent()

    @JvmStatic
    fun getMeetingSetEvent(): MeetingSetEvent = meetingSetEvent
}
