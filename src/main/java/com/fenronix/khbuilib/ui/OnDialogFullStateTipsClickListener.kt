package com.fenronix.khbuilib.ui

/** Click on the full-screen state tip (e.g. "reconnect"). */
interface OnDialogFullStateTipsClickListener {
    fun onFullStateDialogTipClick(tag: String?, data: Any?) {}
    fun onDialogFullStateTipsClick() {}
}
