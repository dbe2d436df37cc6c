package com.fenronix.khbuilib.ui.wm

/**
 * Taps in the video area: a View (tile, list or full view), 3 (document upload page tapped/done),
 * 2 (share page tapped) or null (whiteboard tapped).
 */
interface LocalClickListener {
    fun onClick(any: Any?)
}
