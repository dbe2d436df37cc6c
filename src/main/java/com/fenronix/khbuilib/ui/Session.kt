package com.fenronix.khbuilib.ui

import com.fenronix.khbuilib.ui.view.recyclerview.adapter.VideoDisplayItem

/** Hands a tile to the screen that is started next (VideoFocusActivity). */
class Session private constructor() {

    var videoDisplayItem: VideoDisplayItem? = null

    companion object {
        private val session = Session()

        @JvmStatic
        fun get(): Session = session
    }
}
