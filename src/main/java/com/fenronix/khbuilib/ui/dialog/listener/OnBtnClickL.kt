package com.fenronix.khbuilib.ui.dialog.listener

import android.app.Dialog

/** A button of a DiaUtils dialog was tapped; the dialog is passed so the handler can close it. */
fun interface OnBtnClickL {
    fun onBtnClick(dialog: Dialog)
}
