package com.fenronix.khbuilib.event

import com.fenronix.media.utils.VideoConfig

/** A meeting setting change sent on the bus; type 1 = change the video resolution to videoConfig. */
class MeetingSetEvent {
    var type: Int = 0
    var videoConfig: VideoConfig? = null
}
