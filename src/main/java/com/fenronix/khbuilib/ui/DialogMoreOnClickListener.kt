package com.fenronix.khbuilib.ui

/** An item of the more dialog was tapped; label names it. */
interface DialogMoreOnClickListener {
    fun onClick(label: String)
}
