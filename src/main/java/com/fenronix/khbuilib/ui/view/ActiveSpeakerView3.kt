package com.fenronix.khbuilib.ui.view

import android.content.Context

/** The active-speaker layout; VideoModeManager keeps it beside the pager and tells it the camera side. */
class ActiveSpeakerView3(private var isBack: Boolean, private val context: Context) {

    fun isBack(isBack: Boolean) {
        this.isBack = isBack
    }

    fun updateWhiteboardToolBarStatus() {
    }
}
