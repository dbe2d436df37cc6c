package com.fenronix.khbuilib.ui

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

/**
 * Base of the room's reusable dialogs: one instance is shown and dismissed many times, so a show
 * while it is already added, or a dismiss before it was ever shown, does nothing.
 */
open class CompatBaseDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager?, tag: String?) {
        if (manager == null || isAdded) return
        super.show(manager, tag)
    }

    override fun dismiss() {
        if (fragmentManager == null) return
        super.dismiss()
    }
}
