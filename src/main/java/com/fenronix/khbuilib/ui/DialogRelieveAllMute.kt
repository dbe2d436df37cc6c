/*
 * Offers two buttons. Open-microphone calls the registered Listener and then dismisses; cancel
 * only dismisses. With no listener set, the open button just closes the dialog.
 */
package com.fenronix.khbuilib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenronix.khbuilib.R

/** Tells a participant that the host lifted the all-mute and offers to open the microphone. */
class DialogRelieveAllMute : CompatBaseDialogFragment() {
    private var mListener: Listener? = null

    interface Listener {
        fun relieveAllMute()
    }

    /**
     * Kept in a field, so the listener stays in place across every show of the same instance.
     */
    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_relieve_all_mute, container, false)
        root.findViewById<TextView>(R.id.tvRelieveOpenMic).setOnClickListener {
            mListener?.relieveAllMute()
            dismiss()
        }
        root.findViewById<TextView>(R.id.tvRelieveCancel).setOnClickListener { dismiss() }
        return root
    }
}
