package com.fenronix.khbuilib.ui.view

/** Calls from the whiteboard page (through its "Share" bridge) to the app. */
interface WhiteboardClickListener {
    fun onWhiteboardLoaded()
    fun onWhiteboardClick(type: Int, data: String)
}
