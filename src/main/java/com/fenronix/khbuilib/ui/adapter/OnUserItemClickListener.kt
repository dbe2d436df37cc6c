package com.fenronix.khbuilib.ui.adapter

/**
 * What the user list did for a row or an option: data is the user, content or device acted on,
 * extras names the action ("local-video-open", "stop", "selectVideo", ...). A room that only logs
 * the actions overrides itemClick, which receives the action name.
 */
interface OnUserItemClickListener {
    fun onClick(data: Any?, extras: String) {
        itemClick(extras)
    }

    fun itemClick(message: String) {}
}
